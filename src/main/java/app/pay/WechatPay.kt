/*
 * Sends a WeChat pay request for one order through the WeChat open SDK. pay reads the app id,
 * builds and registers a fresh IWXAPI, checks that WeChat is installed, then sends the request on
 * a worker thread. Each failed check shows a toast and stops, and result does nothing.
 */
package app.pay

import android.app.Activity
import app.resources.ResourceIds
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.interfacee.IAppPay
import com.norbelia.total.utils.LogUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import toast.ToastUtils

class WechatPay(private val activity: Activity) : IAppPay {

    private val logTag = "WechatPay"
    /**
     * Assigned only inside pay, so sendPayRequest relies on pay having run first.
     */
    private lateinit var api: IWXAPI

    private fun isWechatInstalled(): Boolean {
        // Reports false instead of throwing when pay has not yet created the API.
        if (!::api.isInitialized) return false
        return api.isWXAppInstalled
    }

    private fun sendPayRequest(wechatAppId: String, orderInfo: CourseSkuCodeDetail) {
        // Fields come one to one from the order details, with mch_id as partner id and
        // package_value as package.
        val req = PayReq()
        req.appId = wechatAppId
        req.partnerId = orderInfo.mch_id
        req.prepayId = orderInfo.prepay_id
        req.nonceStr = orderInfo.nonce_str
        req.timeStamp = orderInfo.timestamp
        req.packageValue = orderInfo.package_value
        req.sign = orderInfo.sign

        LogUtils.logInfo(logTag, "req.appId" + req.appId)
        LogUtils.logInfo(logTag, "req.partnerId" + req.partnerId)
        LogUtils.logInfo(logTag, "req.prepayId" + req.prepayId)
        LogUtils.logInfo(logTag, "req.nonceStr" + req.nonceStr)
        LogUtils.logInfo(logTag, "req.timeStamp" + req.timeStamp)
        LogUtils.logInfo(logTag, "req.packageValue" + req.packageValue)
        LogUtils.logInfo(logTag, "req.sign" + req.sign)
        api.sendReq(req)
    }

    override fun pay(courseSkuCodeDetail: CourseSkuCodeDetail) {
        val wechatAppId = PayUtils.getWechatAppId()
        if (wechatAppId.isNotEmpty()) {
            api = WXAPIFactory.createWXAPI(activity, wechatAppId, false)
            // Registration happens before the installed check and before sendReq runs on the
            // worker thread.
            api.registerApp(wechatAppId)
            if (!isWechatInstalled()) {
                ToastUtils.showToast(ResourceIds.wechat_not_installed)
                return
            }
            Thread { sendPayRequest(wechatAppId, courseSkuCodeDetail) }.start()
        } else {
            ToastUtils.showToast(ResourceIds.wechat_app_id_missing)
        }
    }

    override fun result() {
    }
}
