/*
 * Receives the load result of one full-screen video ad request and shows the ad as soon as it
 * loads. Load failures are only logged and tracked. Before showing the ad, it attaches an
 * interaction listener. That listener reports the show's eCPM through the ad's mediation manager
 * and, when isCache is true and the user skips, opens the pay prompt on the same activity.
 */
package app.quavomex

import android.app.Activity
import app.pay.PayUtils
import com.norbelia.total.utils.EventTracker
import com.norbelia.total.utils.LogUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 插屏（全屏视频）广告加载回调：加载成功即展示；跳过时若 isCache 为 true 弹出开通会员提示，与激励视频一致。
 */
class FullScreenAdListener(
    private val activity: Activity,
    private val isCache: Boolean
) : TTAdNative.FullScreenVideoAdListener {

    private val tag = "FullScreenAdListener"

    override fun onError(code: Int, message: String) {
        LogUtils.logInfo(tag, "Callback --> onError: $code, $message")
        EventTracker.trackEvent(
            "穿山甲插屏广告加载失败 " +
                    "失败code:" + code + " " +
                    "失败原因 :" + message
        )
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        LogUtils.logInfo(tag, "Callback --> onFullScreenVideoAdLoad")
        // Attached before showFullScreenVideoAd so the show and skip events of this display reach
        // it.
        ad.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                QuavomexAds.logShowEcpm(ad.mediationManager)
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
                if (isCache) {
                    LogUtils.logInfo(tag, "onSkippedVideo")
                    // Any exception from the pay prompt is printed and dropped, so it does not
                    // escape into the SDK callback.
                    try {
                        PayUtils.promptPayDialog(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        ad.showFullScreenVideoAd(activity)
    }

    override fun onFullScreenVideoCached() {
    }

    /**
     * Only logs; showing already happens in onFullScreenVideoAdLoad, not on caching.
     */
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        LogUtils.logInfo(tag, "Callback --> onFullScreenVideoCached")
    }
}
