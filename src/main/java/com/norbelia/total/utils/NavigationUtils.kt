/*
 * Starts the app's screens and outside flows from a Context. Most methods build an explicit Intent
 * for one activity and start it directly, while openAbout goes through safeStartActivity to absorb
 * launch failures. buildFeedbackIntent assembles the feedback extras, and the contact page waits
 * on a LoginManager login. The share dialog wires its three buttons to clipboard and ShareUtils
 * helpers.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.activity.AGAboutComposeActivity
import com.norbelia.total.activity.AGAiChatActivity
import com.norbelia.total.activity.AGFeedBackActivity
import com.norbelia.total.activity.AGLanguageComposeActivity
import com.norbelia.total.activity.AGMarketActivity
import com.norbelia.total.activity.AGMoreFunctionComposeActivity
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.activity.AGThemeComposeActivity
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.integral.IntegralSystemActivity
import com.norbelia.total.viewmodel.AGViewModel
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.util.TextInfo
import app.resources.LayoutResources
import app.resources.ResourceIds
import share.ShareLinkProvider
import toast.ToastUtils

/**
 * 导航工具类。
 * 负责页面跳转与基础跳转流程处理。
 */
object NavigationUtils {

    /**
     * 打开更多功能
     */
    fun openMoreFunction(activity: Context) {
        val intent = Intent(activity, (AGMoreFunctionComposeActivity::class.java))
        activity.startActivity(intent)
    }

    /**
     * 打开反馈页面
     */
    fun sendFeedback(
        context: Context,
        content: String = "",
        title: String = "",
        desc: String = "",
        contentHint: String = "",
        category: String = "意见反馈",
        isRequireImg: Boolean = false,
    ) {
        // The arguments follow buildFeedbackIntent's order (content, contentHint, title, desc),
        // which differs from this method's own parameter order.
        val intent = buildFeedbackIntent(
            context,
            content,
            contentHint,
            title,
            desc,
            category,
            isRequireImg
        )
        // Unlike openAbout, a missing target activity here throws ActivityNotFoundException to the
        // caller.
        context.startActivity(intent)
    }

    /**
     * 构建反馈Intent
     */
    fun buildFeedbackIntent(
        context: Context,
        content: String,
        contentHint: String,
        title: String,
        desc: String,
        category: String,
        isRequireImg: Boolean,
    ) = Intent(
        context, (AGFeedBackActivity::class.java)
    ).apply {
        // The receiving activity reads these keys; the image flag is stored under
        // "isRequireImage", not under the parameter's name.
        putExtra("content", content)
        putExtra("contentHint", contentHint)
        putExtra("title", title)
        putExtra("desc", desc)
        putExtra("category", category)
        putExtra("isRequireImage", isRequireImg)
    }

    fun openMarket(
        context: Context, packageName: String = context.packageName,
    ) {
        try {
            // The market scheme lets a store app that handles it show this package's detail page;
            // packageName defaults to the caller's own package.
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets a non-Activity context, such as an application context, start this
            // intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no app handling the market scheme, shows an error toast instead
            // of crashing.
            ToastUtils.showError(ResourceIds.openMarketFailed)
            e.printStackTrace()
        }
    }

    fun isPackageInstalled(
        context: Context,
        packageName: String?
    ): Boolean {
        // A null name counts as not installed, without asking PackageManager.
        if (packageName == null) return false
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // NameNotFoundException leaves packageInfo null, so an unknown package gives false.
        return packageInfo != null
    }

    /**
     * 打开应用市场中心
     */
    fun openMarketActivity(activity: Context) {
        val intent = Intent(activity, AGMarketActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 打开 AI 对话页面
     *
     * @param activity 当前 Context。
     */
    fun openAiChat(activity: Context) {
        val intent = Intent(activity, AGAiChatActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 打开关于页面
     *
     * 该方法用于跳转到应用的"关于"页面，如果在跳转过程中发生异常，
     * 将捕获异常并打印堆栈信息，以确保应用的稳定性。
     *
     * @param context 调用此方法的活动，用于启动关于页面
     */
    fun openAbout(context: Activity) {
        val i = Intent(context, AGAboutComposeActivity::class.java)
        // The returned success flag is discarded here.
        safeStartActivity(context, i)
    }

    /**
     * 处理联系页面跳转逻辑。
     * 登录成功后打开联系页面。
     */
    fun openContact(activity: FragmentActivity) {
        // The contact page opens only from ContactLoginCallback.onSuccess; a failed login shows
        // nothing here.
        LoginManager.forActivity(activity)
            .setCallback(ContactLoginCallback(activity))
            .startLogin()
    }

    /**
     * 打开积分系统
     *
     * @param activity 当前活动上下文
     */
    fun openIntegral(activity: Context) {
        activity.startActivity(Intent(activity, IntegralSystemActivity::class.java))
    }

    /**
     * 打开语言切换页面
     *
     * 该方法用于启动语言切换的 Activity，具体语言切换功能由启动的 Activity 实现。
     */
    fun openLanguage(context: Context) {
        val intent = Intent(context, AGLanguageComposeActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 打开应用更新
     */
    fun openAppUpdate(activity: Activity, packageName: String, agViewModel: AGViewModel) {
        // The update request is delegated to AGMarketUtils.requestUpdateInfo, with the view model
        // passed along.
        AGMarketUtils.requestUpdateInfo(activity, packageName, agViewModel)
    }

    /**
     * 打开个人信息页
     */
    fun openPersonalInfo(content: Context) {
        val intent = Intent(content, AGPersonalInformationActivity::class.java)
        content.startActivity(intent)
    }

    /**
     * 打开主题切换页面
     *
     * 该方法用于启动主题切换的 Activity，具体主题切换功能由启动的 Activity 实现。
     */
    fun openTheme(activity: Context) {
        val intent = Intent(activity, AGThemeComposeActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 打开VIP页面
     */
    fun openVip(activity: Context) {
        activity.startActivity(Intent(activity, VipOpenActivity::class.java))
    }

    /**
     * 显示分享弹窗，提供复制链接、分享应用与分享安装包三个选项。
     *
     * @param context 用于显示对话框的 Activity
     */
    fun showRateDialog(context: Activity) {
        // MessageDialog.show takes the title and message, then the OK, cancel and other button
        // texts. So copy link is the OK button, share app is the cancel button and share APK is
        // the other button.
        val builder = MessageDialog.show(
            context.getString(ResourceIds.shareApp),
            context.getString(ResourceIds.shareDialogMessage),
            context.getString(ResourceIds.copyLink),
            context.getString(ResourceIds.shareApp),
            context.getString(ResourceIds.shareApk)
        )

        // The custom view draws the share URL's QR code inside the dialog. Vertical orientation
        // stacks the three buttons, and only the OK text gets bold, colored styling.
        builder.setCustomView(CustomDialogView(LayoutResources.qrCodeDialog))
            .setButtonOrientation(LinearLayout.VERTICAL)
            .setOkButton { dialog, v ->
                onCopyClicked(context, dialog, v)
            }
            .setCancelButton { dialog, v ->
                onSecondButtonClick(context, dialog, v)
            }
            .setOtherButton { dialog, v ->
                onThirdButtonClick(context, dialog, v)
            }
            .setOkTextInfo(
                TextInfo()
                    .setFontColor(Color.parseColor("#EB5545"))
                    .setBold(true)
            )
    }

    private fun onCopyClicked(
        activity: Activity,
        dialog: MessageDialog,
        v: View,
    ): Boolean {
        // Copies the same URL that the dialog's QR code encodes, then confirms with a plain
        // message toast.
        ClipboardUtils.copyToClipboard(activity, ShareLinkProvider.getShareUrl())
        ToastUtils.showMessage(activity.getString(ResourceIds.linkCopied))
        // Each handler returns false, which in DialogX lets the dialog close after the click;
        // returning true would keep it open.
        return false
    }

    private fun onSecondButtonClick(
        activity: Activity, dialog: MessageDialog,
        v: View,
    ): Boolean {
        // Sharing is handed to ShareUtils, with the activity as the launch context.
        ShareUtils.shareApp(activity)
        return false
    }

    private fun onThirdButtonClick(
        activity: Activity, dialog: MessageDialog,
        v: View,
    ): Boolean {
        ShareUtils.shareApk(activity)
        return false
    }

    /**
     * 通用跳转方法。
     * 防止因 Activity 不存在、未注册、intent 无效等原因导致崩溃。
     *
     * @param context 用于启动 Intent 的上下文，为空时返回 false。
     * @param intent  要启动的 Intent，为空时返回 false。
     * @return true 表示跳转成功，false 表示失败。
     */
    fun safeStartActivity(context: Context?, intent: Intent?): Boolean {
        // A null context or intent returns false before any launch is tried.
        if (context == null || intent == null) return false

        // The specific catches come before the general one; all three print the trace and return
        // false, so callers see only that it failed, not why.
        return try {
            context.startActivity(intent)
            // true means startActivity returned without throwing, not that the target screen
            // finished opening.
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
