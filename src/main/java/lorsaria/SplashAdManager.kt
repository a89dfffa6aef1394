/*
 * Controls splash, full-screen and reward ads behind three gates: VIP status, SplashConfig, and
 * FirstInstallChecker. Each entry point repeats the same checks in the same order, and a true
 * eligibility result skips the ad. launchAfterSplash uses the gated properties to route startup
 * either to the ad activity or straight to the main activity, then finishes the caller.
 * OverlayLifecycleCallbacks is registered separately and adds a close button to matching ad
 * activities.
 */
package lorsaria

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.DisplayUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.VipUtils
import app.resources.StringResources
import app.services.AdManager

object SplashAdManager {
    fun initSdk(context: Context) {
        AdManager.initQuavomex(context)
    }

    /**
     * This getter runs on every read, so each access repeats the VIP, config and install-time
     * checks. The last of these can write the first-launch time to MMKV.
     */
    private val splashActivityClass: Class<*>?
        get() = when {
            VipUtils.isVip() -> null
            !SplashConfig.isConfigured() -> {
                LogUtils.logInfo("ExampleAds", "Splash 广告id没有配置")
                null
            }

            FirstInstallChecker.isEligibleForSplash() -> null

            else -> {
                AdManager.getSplashActivityClass()
            }
        }

    /**
     * Uses the same gate order as splashActivityClass, so both are non-null together unless
     * SplashConfig.adId() itself returns null or empty.
     */
    private val splashAdId: String?
        get() = when {
            VipUtils.isVip() -> null
            !SplashConfig.isConfigured() -> null
            FirstInstallChecker.isEligibleForSplash() -> null
            else -> SplashConfig.adId()
        }

    /**
     * showAd is passed through unchanged to AdManager; the gates only decide whether AdManager is
     * called at all.
     */
    fun showSplashAd(activity: FragmentActivity, showAd: Boolean = true) {
        when {
            VipUtils.isVip() -> return
            !SplashConfig.isConfigured() -> return
            FirstInstallChecker.isEligibleForSplash() -> return
            else -> {
                AdManager.showFullScreenVideoAd(activity, showAd)
            }
        }
    }

    /**
     * 应用级别的生命周期回调类
     */
    class OverlayLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Activities are matched by a substring of their class name. The overlay is posted 2500 ms
         * later on the main looper, so it appears after the ad activity has been created and laid
         * out.
         */
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            val classNames = activity::class.java.name
            if (classNames.contains("bytedance")) {
                Handler(Looper.getMainLooper()).postDelayed({
                    addOverlay(activity)
                }, 2500)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {

        }


        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        private fun addOverlay(activity: Activity) {
            val rootView = activity.window.decorView as ViewGroup
            val overlayImageView = ImageView(activity).apply {
                setOnClickListener { view: View -> closeActivity(activity, view) }
                setImageResource(StringResources.CLOSE_ICON)
            }
            // A transparent full-screen FrameLayout holds a 30 dp icon, centred at the top with 16
            // dp margins, and is added over the whole decor view. Tapping the icon finishes the
            // activity.
            val frameLayout = FrameLayout(activity).apply {
                setBackgroundColor(Color.TRANSPARENT)
                val layoutParams = FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(activity, 30),
                    DisplayUtils.dpToPx(activity, 30)
                )
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                layoutParams.setMargins(
                    DisplayUtils.dpToPx(activity, 16),
                    DisplayUtils.dpToPx(activity, 16),
                    DisplayUtils.dpToPx(activity, 16),
                    DisplayUtils.dpToPx(activity, 16)
                )
                addView(overlayImageView, layoutParams)
            }
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootView.addView(frameLayout, layoutParams)
        }

        private fun closeActivity(activity: Activity, view: View?) {
            activity.finish()
        }
    }


    fun showAdWithCallback(
        context: Activity,
        showAd: Boolean = true,
        doSomeThing: (Int) -> Unit = {}
    ) {
        when {
            // A VIP user gets the callback at once with 0. When config or eligibility blocks the
            // ad, the method returns without calling doSomeThing.
            VipUtils.isVip() -> doSomeThing(0)
            !SplashConfig.isConfigured() -> return
            FirstInstallChecker.isEligibleForSplash() -> return
            else -> {
                AdManager.showRewardVideoAd(context, doSomeThing, showAd)
            }
        }
    }

    fun toScaledValue(value: Double): Double {
        // Divides by 100,000 in total; for example, 250000.0 becomes 2.5.
        return value / 1000.0 / 100.0
    }

    fun registerOverlayCallbacks(context: Application) {
        // The callbacks apply to every activity in the process from now on; each call adds another
        // instance.
        context.registerActivityLifecycleCallbacks(OverlayLifecycleCallbacks())
    }

    fun launchAfterSplash(context: Activity, mainActivity: Class<*>) {

        val postId = splashAdId
        // 广告后默认策略
        val adminParams = AdminParamsUtils.getAdminParams()
        // The value uses let, not ?.let, so a null strategy reaches the when and stays null. A
        // value of 6 picks 1, 2 or 3 at random, and 7 picks 2 or 3. Only 1, 4 and 5 lead to the ad
        // page, so 7 always goes to the main activity.
        val strategy = adminParams?.startup_strategy.let {
            when (it) {
                6 -> List(3) { index -> index + 1 }.random()
                7 -> List(2) { index -> index + 2 }.random()
                else -> it
            }
        }
        val splashClass = splashActivityClass
        val intent =
            if (splashClass != null && !postId.isNullOrEmpty() && (strategy == 1 || strategy == 4 || strategy == 5)) {
                LogUtils.logInfo(
                    "ExampleAds",
                    "去广告页面"
                )
                Intent(context, splashClass)
                    .putExtra("post_id", postId)
                    .putExtra("main_activity_name", mainActivity.name)
            } else {
                LogUtils.logInfo("ExampleAds", "去主页")
                Intent(context, mainActivity)
            }

        context.startActivity(intent)
        // Starts without a transition animation, and finish removes this launcher activity so Back
        // does not return to it.
        context.overridePendingTransition(0, 0)
        context.finish()
    }
}
