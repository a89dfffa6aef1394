/*
 * Links a splash ad's callbacks to whether its view is attached to a window. Each show call makes
 * its own listener, whose flags make sure each callback fires at most once. The shared singleton
 * keeps no state between calls.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.CSJSplashAd

/**
 * 跟踪开屏广告 View 的显示：View 挂到窗口上时回调 onShown，离开窗口（被关闭或移除）时回调 onClose，
 * 每次 show 各最多一次。
 */
class SplashAdHelper private constructor() {

    interface Callback {
        fun onShown()
        fun onClose()
    }

    /**
     * If the view is null, onClose runs at once and onShown never runs.
     */
    fun show(activity: Activity, ad: CSJSplashAd, splashView: View?, callback: Callback) {
        LogUtils.logInfo("SplashAdHelper", "show ${ad.interactionType} in ${activity.localClassName}")
        if (splashView == null) {
            callback.onClose()
            return
        }
        val listener = object : View.OnAttachStateChangeListener {
            // These flags stop a second attach or detach from firing a callback again.
            private var shown = false
            private var closed = false

            override fun onViewAttachedToWindow(v: View) {
                if (!shown) {
                    shown = true
                    callback.onShown()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (!closed) {
                    closed = true
                    // Because the listener is removed on the first detach, a later re-attach will
                    // not call onShown.
                    v.removeOnAttachStateChangeListener(this)
                    callback.onClose()
                }
            }
        }
        // The listener is registered before the check below. If the view is already attached, no
        // attach event will come, so onShown is called directly; the flag stops it from firing
        // twice.
        splashView.addOnAttachStateChangeListener(listener)
        if (splashView.isAttachedToWindow) {
            listener.onViewAttachedToWindow(splashView)
        }
    }

    companion object {
        val instance: SplashAdHelper by lazy { SplashAdHelper() }
    }
}
