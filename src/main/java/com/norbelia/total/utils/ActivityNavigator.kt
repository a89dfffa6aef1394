/*
 * Opens the app's screens by building an explicit Intent for a target Activity class and starting
 * it at once from the caller's Context. The methods share no state and need no call order; two
 * attach one string extra, one forwards to NavigationUtils, and one starts an activity by class
 * name. No Intent flags are added, so callers should pass an Activity, because the platform can
 * reject a start from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK.
 */
package com.norbelia.total.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.activity.AGFeedbackListActivity
import com.norbelia.total.activity.AGImagePreviewActivity
import com.norbelia.total.activity.AGWeatherComposeActivity
import com.norbelia.total.activity.VipOpenActivity
import com.norbelia.total.activity.integral.IntegralActivity
import com.norbelia.total.activity.integral.WithDrawActivity
import com.norbelia.total.activity.integral.WithdrawHistoryActivity
import com.norbelia.total.activity.ui.activity.AGVideoPlayerActivity

/**
 * Activity 导航工具类
 */
object ActivityNavigator {

    /**
     * 打开汇率页面
     */
    fun openCurrencyPage(activity: Context) {
        // An explicit Intent names the class directly, so no intent filter or resolution is
        // involved.
        val intent = Intent(activity, AGCurrencyActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 打开天气页面
     */
    fun openWeatherPage(context: Context) {
        val intent = Intent(context, AGWeatherComposeActivity::class.java)
        context.startActivity(intent)
    }

    fun startIntegralActivity(context: Context) {
        val i =
            Intent(
                context,
                IntegralActivity::class.java,
            )
        context.startActivity(i)
    }

    fun startWithdrawHistoryActivity(context: Context) {
        val i =
            Intent(
                context,
                WithdrawHistoryActivity::class.java,
            )
        context.startActivity(i)
    }

    fun startFeedbackListActivity(context: Context) {
        context.startActivity(Intent(context, AGFeedbackListActivity::class.java))
    }

    fun openDefaultPage(content: Context) {
        // Delegates entirely to NavigationUtils.openAiChat, which decides what the default page
        // is.
        NavigationUtils.openAiChat(content)
    }

    /**
     * 启动监控面板 Activity（如果可用）
     */
    fun openMonitorActivity(context: Context) {
        // The monitor screen is named by a fully qualified class name in this app's own package,
        // so this compiles even when that class is absent; any exception from the start, such as
        // no registered activity, is swallowed and the call does nothing.
        try {
            val intent = Intent()
            val packageName = context.packageName
            val componentName =
                ComponentName(
                    packageName,
                    "github.leavesczy.monitor.internal.ui.MonitorActivity",
                )
            intent.setComponent(componentName)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * 启动 VIP 开通页面
     */
    fun startVipOpenActivity(context: Context) {
        val i =
            Intent(
                context,
                VipOpenActivity::class.java,
            )
        context.startActivity(i)
    }

    /**
     * 启动提现页面
     */
    fun startWithdrawActivity(context: Context) {
        val i =
            Intent(
                context,
                WithDrawActivity::class.java,
            )
        context.startActivity(i)
    }

    /**
     * 打开图片预览
     *
     * @param url 图片 URL 或路径
     */
    fun openImagePreview(
        context: Context,
        url: String,
    ) {
        val intent =
            Intent(
                context,
                AGImagePreviewActivity::class.java,
            )
        // The receiving screen reads the URL by this key, so renaming it here needs the same
        // change where it is read.
        intent.putExtra("image_uri", url)
        context.startActivity(intent)
    }

    /**
     * 打开视频播放器
     */
    fun openVideoPlayer(
        context: Context,
        uriStr: String,
    ) {
        val intent =
            Intent(
                context,
                AGVideoPlayerActivity::class.java,
            )
        // Passed under the key "uri", not "image_uri" as in openImagePreview, because each screen
        // reads its own key.
        intent.putExtra("uri", uriStr)
        context.startActivity(intent)
    }
}
