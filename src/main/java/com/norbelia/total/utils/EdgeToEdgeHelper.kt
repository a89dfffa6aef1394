package com.norbelia.total.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Edge-to-edge window set-up for the screens that don't take it from BaseActivity. */
object EdgeToEdgeHelper {

    /** Draws the content behind the system bars, which stay shown. */
    fun enable(activity: ComponentActivity) = activity.enableEdgeToEdge()

    fun setup(activity: ComponentActivity) = enable(activity)

    fun applyEdgeToEdge(activity: ComponentActivity) = enable(activity)

    /** Full screen: the system bars are hidden and show for a short time on a swipe. */
    fun applyFullScreenInsets(activity: Activity) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
