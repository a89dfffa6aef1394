/*
 * Reads the Alipay and WeChat pay app ids from admin parameters, sends an order down the payment
 * path chosen by pay type, and prompts non-VIP users with a dialog that leads to the VIP screen.
 * WeChat orders go to an external web page when they carry an h5_url, and to WechatPay otherwise.
 */
package app.pay

import android.app.Activity
import android.text.TextUtils
import app.resources.AppContext
import app.resources.ResourceIds
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.utils.AdminParamResolver
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import com.kongzue.dialogx.dialogs.MessageDialog
import lorsaria.FirstInstallChecker
import java.net.URLEncoder

object PayUtils {

    fun getAlipayAppId(): String {
        // Empty when the admin parameter is not set, so hasPayAppId() reports no pay app id.
        val appId = AdminParamResolver.getParam("pay_alipay_app_id")
        return appId
    }

    fun getWechatAppId(): String {
        val appId = AdminParamResolver.getParam("pay_wechat_app_id")
        return appId
    }

    fun hasPayAppId(): Boolean {
        // True when at least one of the two ids is non-empty; both empty gives false.
        return getWechatAppId().isNotEmpty() || getAlipayAppId().isNotEmpty()
    }

    fun pay2(
        activity: Activity,
        orderInfo: CourseSkuCodeDetail,
        payType: Int,
        agUserViewModel: AGUserViewModel
    ) {
        // Only 1 (Alipay) and 2 (WeChat) are handled; any other value does nothing.
        when (payType) {
            1 -> {
                AliPay(activity, agUserViewModel).pay(orderInfo)
            }

            2 -> {
                if (orderInfo.h5_url.isNotEmpty()) {
                    // Encoding keeps any ? or & inside h5_url from splitting into extra parameters
                    // of the target URL.
                    val encodedUrl = URLEncoder.encode(orderInfo.h5_url, "UTF-8")
                    // Debug mode selects the test host; otherwise the live host is used.
                    val targetUrl = if (AppContext.isDebugMode()) {
                        "https://t-www.pay-portal.example/#/pay/wechat/h5?h5_url=$encodedUrl"
                    } else {
                        "https://www.pay-portal.example/#/pay/wechat/h5?h5_url=$encodedUrl"
                    }
                    LogUtils.logInfo("AGPayUtils", "redirectUrl = $targetUrl")
                    WebPageUtils.openExternalUrl(activity, targetUrl)
                } else {
                    WechatPay(activity).pay(orderInfo)
                }
            }
        }
    }

    fun promptPayDialog(activity: Activity) {
        if (VipUtils.isVip()) return

        // The dialog is also skipped whenever FirstInstallChecker reports eligibility for the
        // splash.
        if (FirstInstallChecker.isEligibleForSplash()) return

        // Posted to the UI thread so that callers on any thread can request the dialog.
        activity.runOnUiThread {
            showPayDialog(activity)
        }
    }

    private fun showPayDialog(activity: Activity) {
        MessageDialog.show(
            activity.getString(ResourceIds.pay_dialog_title),
            activity.getString(ResourceIds.pay_dialog_message),
            activity.getString(ResourceIds.pay_dialog_confirm)
        )
            .setOkButton { dialog, _ -> handleDialogOk(activity, dialog) }
            .setCancelButton(activity.getString(ResourceIds.pay_dialog_cancel))
    }

    /**
     * Opens the VIP screen first, then dismisses the dialog itself.
     */
    private fun handleDialogOk(activity: Activity, dialog: MessageDialog): Boolean {
        NavigationUtils.openVip(activity)
        dialog.dismiss()
        return false
    }
}
