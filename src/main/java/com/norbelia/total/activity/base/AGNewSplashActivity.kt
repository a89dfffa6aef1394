/*
 * Serves as the launch screen: it shows the app name, scales and fades in the splash image, then
 * routes to a target activity whose class name comes from the "main_activity_name" intent extra.
 * onCreate starts the animation and then resolves and routes in the same call, so routing does not
 * wait for the animation. Routing checks privacy consent first and then VIP status. Only when
 * consent is given and the user is not VIP does SplashAdManager take over.
 */
package com.norbelia.total.activity.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.resources.AppSetup
import app.resources.IdResources
import app.resources.LayoutResources
import com.norbelia.total.activity.PolicyAgreementActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.PackageInfoUtils
import com.norbelia.total.utils.VipUtils
import lorsaria.SplashAdManager

@SuppressLint("CustomSplashScreen")
class AGNewSplashActivity : AppActivity() {

    /**
     * FullScreen makes BaseActivity apply the full-screen theme and hide the system bars.
     */
    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar =
        ActionBarAndStatusBar.FullScreen


    /**
     * Set by loadMainActivityClass before navigateToNextPage reads it; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var mMainActivity: Class<*>
    private val tag = "AGSplashActivity"

    private fun startSplashAnimation() {
        val textView = findViewById<TextView>(IdResources.tvAppName)
        val imageView = findViewById<ImageView>(IdResources.ivSplash) // 获取ImageView实例
        textView.text = PackageInfoUtils.getAppName(this)

        val set = AnimatorSet()
        // All three properties go from 0.5 to 1.0 together over 1000 ms, so the image grows from
        // half size while fading in.
        val scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.5f, 1.0f)
        val alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.5f, 1.0f)

        set.duration = 1000L
        set.interpolator = DecelerateInterpolator()
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator)
        set.start()
    }

    private fun loadMainActivityClass() {
        // 从Intent中获取并加载Activity类
        val mainActivityName = intent.getStringExtra("main_activity_name")
        mMainActivity = mainActivityName.let { Class.forName(it ?: "") }
        navigateToNextPage()
    }

    private fun navigateToNextPage() {

        // The target class name is forwarded so the policy screen can continue to the same
        // destination once consent is given.
        if (!AppSetup.isPrivacyAgreed()) {
            val intent = Intent(this, PolicyAgreementActivity::class.java).apply {
                putExtra("main_activity_name", mMainActivity.name)
            }
            startActivity(intent)
            finish()
            return
        }

        // VIP users go straight to the target activity with no splash ad.
        if (VipUtils.isVip()) {
            val intent = Intent(this, mMainActivity)
            startActivity(intent)
            finish()
            return
        }

        SplashAdManager.launchAfterSplash(this, mMainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activitySplash)

        startSplashAnimation()
        loadMainActivityClass()
    }


}
