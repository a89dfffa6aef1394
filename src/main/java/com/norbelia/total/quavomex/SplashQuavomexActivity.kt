/*
 * Shows a splash ad from the ad SDK, then starts an activity whose class name arrives in the
 * intent. onCreate reads the extras and either leaves at once (no post_id, or a VIP user) or
 * requests the ad with a 5 s SDK timeout and a 15 s fallback runnable. A loaded ad is stored; a
 * rendered ad is placed into contentFrame and shown through SplashAdHelper. Several exits can fire
 * for one visit, so goMain uses the mainStarted flag to start the target only once.
 */
package com.norbelia.total.quavomex

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norbelia.total.activity.base.ViewBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import app.binding.OverlayBinding as ActivitySplashQuavomexBinding
import com.norbelia.total.utils.DisplayUtils
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.EventTracker
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.SplashAdHelper
import com.norbelia.total.utils.VipUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import screen.ScreenSetup
import splash.SplashViewHelper

/**
 * Shows a Quavomex splash ad, then starts the activity named in the intent. Every exit path goes
 * through goMain.
 */
class SplashQuavomexActivity :
    ViewBindingActivity<ActivitySplashQuavomexBinding>(ActivitySplashQuavomexBinding::inflate) {

    /**
     * Assigned only in onSplashLoadSuccess; onDestroy checks isInitialized before touching it.
     */
    lateinit var mCSJSplashAD: CSJSplashAd
    /**
     * Passed to the SDK as its load timeout, and tripled to 15000 ms for forceMainRunnable.
     */
    private val timeoutMillis = 5000

    private val tag = "SplashQuavomexActivity"
    /**
     * Set in onStop, so the next onResume (for example, after returning from an opened ad page)
     * leaves for the main activity.
     */
    private var hasStopped = false
    /**
     * Close, render failure, the timeout runnable, onResume and the button can each call goMain;
     * this flag lets only the first one start the activity.
     */
    private var mainStarted = false
    private var postId: String? = ""
    lateinit var mainActivity: Class<*>
    /**
     * Posted on contentFrame only when an ad is requested; this is the exit path if no SDK
     * callback ever leads to goMain.
     */
    private val forceMainRunnable = Runnable {
        LogUtils.logDebugNoTag("超时，强制跳转到主页面")
        goMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenSetup.setup(this)
        readIntentExtras()
        bindListeners()
        LogUtils.logInfo(tag, "onCreate")
        // An empty or missing post_id means there is no ad slot to request, and VIP users skip ads
        // entirely.
        if (postId.isNullOrEmpty() || VipUtils.isVip()) {
            goMain()
        } else {
            loadSplashAd2()
            // 确保广告超时后强制关闭
            binding.contentFrame.postDelayed(forceMainRunnable, (timeoutMillis * 3).toLong())
        }
    }


    lateinit var adNativeLoader: TTAdNative

    override fun onDestroy() {
        // Removed before super.onDestroy so a pending fallback cannot run against a destroyed
        // activity.
        binding.contentFrame.removeCallbacks(forceMainRunnable)
        super.onDestroy()
        if (::mCSJSplashAD.isInitialized) {
            mCSJSplashAD.mediationManager?.destroy()
        }
    }

    override fun onResume() {
        // Checked before super.onResume, so a resume after a stop goes straight to the main
        // activity.
        if (hasStopped) {
            goMain()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        hasStopped = true
    }

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    override fun getEdgeToEdgeFlexView(): View {
        return binding.contentFrame
    }

    private fun loadSplashAd2() {

        LogUtils.logInfo(tag, "loadSplashAd")

        val screenWidth = DisplayUtils.screenWidth(this)
        // The activity is full screen, so the status bar height is added to the reported screen
        // height. Express size is sent as raw values, and image size is converted with
        // dpToPxInApp.
        val actualHeight = DisplayUtils.screenHeight(this) + EdgeToEdgeHelper.statusBarHeight(this)

        //step2:创建TTAdNative对象,用于调用广告请求接口
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)

        // 需要自动计算高度
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(postId)
            .setExpressViewAcceptedSize(
                screenWidth.toFloat(),
                actualHeight.toFloat()
            ) //期望模板广告view的size,单位dp
            .setImageAcceptedSize(
                DisplayUtils.dpToPxInApp(screenWidth),
                DisplayUtils.dpToPxInApp(actualHeight)
            )
            .build()
        // Loading and rendering are reported separately: load success only stores the ad, and
        // render success displays it.
        adNativeLoader.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {

            // 渲染失败
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                LogUtils.logInfo(tag, "CSJActivity-onSplashRenderFail, errorCode: ${error?.code}, errorMsg: ${error?.msg}")

                // 埋点
                EventTracker.trackEventWithParams(
                    "开屏渲染失败",
                    hashMapOf(
                        "code" to error?.code.toString(),
                        "msg" to error?.msg.toString()
                    )
                )

                goMain()


            }

            // 渲染成功
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                LogUtils.logInfo(tag, "onSplashRenderSuccess")

                // Uses the callback's ad if present, otherwise the one stored at load time.
                showSplash(ad ?: mCSJSplashAD)

            }

            // 加载失败
            override fun onSplashLoadFail(error: CSJAdError?) {
                LogUtils.logInfo(tag, "加载失败，错误码: ${error?.code}, 错误信息: ${error?.msg}")

                goMain()
            }

            // 加载成功
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                LogUtils.logInfo(tag, "onSplashLoadSuccess")
                // A null ad is not stored and does not call goMain, so the fallback runnable
                // handles the exit.
                if (ad == null) {
                    return
                }
                mCSJSplashAD = ad
            }


        }, timeoutMillis)
    }

    private fun showSplash(ad: CSJSplashAd) {
        val splashView = ad.splashView
        SplashViewHelper.prepare(splashView)
        // Clearing first keeps only one splash view in the container.
        binding.contentFrame.removeAllViews()
        binding.contentFrame.addView(
            splashView
        )

        ad.setSplashAdListener(SplashAdStateListener(this@SplashQuavomexActivity))
        // A download logger is attached only for this interaction type.
        if (ad.interactionType == 4) {
            ad.setDownloadListener(
                AppDownloadLogger()
            )
        }
        // CloseCallback routes the helper's close event to goMain.
        SplashAdHelper.instance.show(
            this@SplashQuavomexActivity,
            ad,
            ad.splashView,
            CloseCallback(this@SplashQuavomexActivity)
        )
    }

    private fun goMain() {
        LogUtils.logInfo(tag, "goMain")
        if (!mainStarted) {
            mainStarted = true
            startActivity(Intent(this, mainActivity))
            finish()

            // Runs after finish, detaching the ad view from the closing activity.
            binding.contentFrame.removeAllViews()
        }
    }

    private fun bindListeners() {
        binding.messageButton.setOnClickListener {
            goMain()
            // goMain runs first, so the main activity is already started and this one is finishing
            // when openVip is called.
            NavigationUtils.openVip(this@SplashQuavomexActivity)
        }
    }

    private fun readIntentExtras() {
        // Requires extras to be present, and main_activity_name must name a loadable class;
        // otherwise these calls throw and onCreate fails.
        val bundle = intent.extras!!
        postId = bundle.getString("post_id")
        mainActivity = Class.forName(
            intent.getStringExtra("main_activity_name") ?: ""
        )
    }

    /**
     * onShown does nothing; only onClose matters for navigation.
     */
    private class CloseCallback(private val activity: SplashQuavomexActivity) :
        SplashAdHelper.Callback {
        override fun onShown() {
        }

        override fun onClose() {
            activity.goMain()
        }
    }

    private class SplashAdStateListener(private val activity: SplashQuavomexActivity) :
        CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
            LogUtils.logInfo(activity.tag, "开屏广告展示")
        }

        override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
            LogUtils.logInfo(activity.tag, "开屏广告点击")
        }

        /**
         * 开屏广告关闭
         */
        override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
            LogUtils.logInfo(activity.tag, "开屏广告关闭")
            // The close type only chooses a log line; every value, including ones not listed,
            // still reaches goMain.
            when (i) {
                2 -> {
                    LogUtils.logInfo(activity.tag, "开屏广告点击倒计时结束")
                }

                1 -> {
                    LogUtils.logInfo(activity.tag, "开屏广告点击跳过 ")
                }

                3 -> {
                    LogUtils.logInfo(activity.tag, "点击跳转")
                }
            }

            activity.goMain()

        }
    }

    /**
     * Logs only; nothing it receives affects navigation.
     */
    class AppDownloadLogger : TTAppDownloadListener {
        private val tag = "SplashQuavomexActivity"
        override fun onIdle() {
        }

        /**
         * Logs the first progress callback per instance, so repeated progress updates don't flood
         * the log.
         */
        private var downloadStarted = false
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            if (!downloadStarted) {
                LogUtils.logDebug(tag, "下载中...")
                downloadStarted = true
            }
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            LogUtils.logDebug(tag, "下载暂停...")
        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            LogUtils.logDebug(tag, "下载失败...")
        }

        override fun onDownloadFinished(
            totalBytes: Long,
            fileName: String,
            appName: String
        ) {
            LogUtils.logDebug(tag, "下载完成...")
        }

        override fun onInstalled(fileName: String, appName: String) {
            LogUtils.logDebug(tag, "安装完成...")
        }
    }
}
