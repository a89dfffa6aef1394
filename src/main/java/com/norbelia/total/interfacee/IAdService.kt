/*
 * Declares what an ad provider must offer: banner, inserted and reward ads in an activity, a
 * personalization switch, context initialization, and its splash activity class.
 */
package com.norbelia.total.interfacee

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

interface IAdService {

    fun bannerAd(
        activity: FragmentActivity,
        layout: FrameLayout,
        position: Int = 0
    )

    fun insertAd(
        activity: FragmentActivity
    )

    /**
     * Callers may omit the callback; the default lambda ignores the Int it receives.
     */
    fun rewardAd(activity: Activity, callback: (i: Int) -> Unit = {})

    fun personalizedSwitch(isPersonalize: Boolean)

    fun getSplashActivity(): Class<Activity>

    fun init(applicationContext: Context)
}
