/*
 * Routes app-level ad requests to QuavomexAds and TTAdSdk. Init passes the app's debug mode, the
 * reward call delegates to QuavomexAds.loadRewardVideoAd, and the full-screen call builds its own
 * ad slot. Both show methods return at once while FirstInstallChecker.isEligibleForSplash() is
 * true, and neither tells the caller when it declines to load.
 */
package app.services

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.quavomex.FullScreenAdListener
import app.quavomex.QuavomexAds
import app.resources.AppContext
import app.lorsaria.AdIdConfig
import lorsaria.FirstInstallChecker
import com.norbelia.total.utils.DisplayUtils
import com.norbelia.total.utils.EventTracker
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 广告统一入口。
 */
object AdManager {

    /**
     * 获取启动页 Activity 类。
     */
    fun getSplashActivityClass(): Class<*> = QuavomexAds.getSplashActivityClass()

    fun initQuavomex(context: Context) {
        QuavomexAds.init(context, AppContext.isDebugMode())
    }

    fun showFullScreenVideoAd(activity: FragmentActivity, isCache: Boolean) {
        if (FirstInstallChecker.isEligibleForSplash()) return
        // An empty full-screen ad id is tracked as an event and stops the request.
        val adId = AdIdConfig.getFullScreenAdId()
        if (adId == "") {
            EventTracker.trackEvent("穿山甲插屏广告位id为空")
            return
        }
        // The request goes out only after QuavomexAds reports a successful SDK start; before that
        // the call does nothing.
        if (QuavomexAds.isInitialized() && QuavomexAds.isInitialized()) {
            val adSlot = AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(
                    DisplayUtils.screenWidth(activity).toFloat(),
                    DisplayUtils.screenHeight(activity).toFloat()
                )
                .setSupportDeepLink(true)
                // 竖屏
                .setOrientation(1)
                .build()
            // Each request gets a new FullScreenAdListener built from the activity and isCache,
            // and that listener receives the load result.
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(adSlot, FullScreenAdListener(activity, isCache))
        }
    }

    /**
     * The parameter order differs from QuavomexAds.loadRewardVideoAd, which takes isCache before
     * the callback.
     */
    fun showRewardVideoAd(activity: Activity, doSomeThing: (Int) -> Unit, isCache: Boolean) {
        if (FirstInstallChecker.isEligibleForSplash()) return
        QuavomexAds.loadRewardVideoAd(activity, isCache, doSomeThing)
    }
}
