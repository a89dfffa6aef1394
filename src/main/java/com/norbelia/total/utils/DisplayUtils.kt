/*
 * Converts between dp and pixels using the display density, and reads the screen's pixel height
 * and width. dpToPxInApp uses the context from AppContext. Density comes from the default
 * display's metrics, and the screen size uses window metrics on newer Android versions.
 */
package com.norbelia.total.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import app.resources.AppContext

object DisplayUtils {

    fun dpToPxInApp(dp: Int): Int {
        return dpToPx(AppContext.context, dp)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        return dpToPxFloat(context, dp).toInt()
    }

    fun dpToPxFloat(context: Context, dp: Int): Float {
        // The added 0.5 makes the truncation in dpToPx round to the nearest value. For example, 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return dp * density(context) + 0.5f
    }

    fun density(context: Context): Float {
        return displayMetrics(context).density
    }

    fun displayMetrics(context: Context): DisplayMetrics {
        return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            DisplayMetrics().also { defaultDisplay.getMetrics(it) }
        }
    }

    fun screenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // From Android R the current window's bounds give the height. Earlier versions read the
        // default display's real metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            DisplayMetrics().also {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealMetrics(it)
            }.heightPixels
        }
    }

    fun screenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            DisplayMetrics().also {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealMetrics(it)
            }.widthPixels
        }
    }

    fun pxToDp(context: Context, px: Int): Int {
        // Uses the same half-up rounding as dpToPx. For example, 28 px at density 2.75 gives 10.18
        // + 0.5 = 10.68, truncated to 10 dp.
        return (px / density(context) + 0.5f).toInt()
    }
}
