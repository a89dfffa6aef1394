package com.norbelia.total.interfacee

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.s

interface IAdService {

    fun bannerAd(
        activity: s,
        layout: FrameLayout,
        position: Int = 0
    )

    fun insertAd(
        activity: s
    )

    /**
     * The callback defaults to a no-op, so callers may omit it and ignore the Int.
     */
    fun rewardAd(activity: Activity, callback: (i: Int) -> Unit = {})

    fun personalizedSwitch(isPersonalize: Boolean)

    fun getSplashActivity(): Class<Activity>

    fun init(applicationContext: Context)
}
