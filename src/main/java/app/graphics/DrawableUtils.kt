/*
 * Converts a Drawable's intrinsic dimensions to a Compose Size and hands out a single Handler
 * bound to the main looper.
 */
package app.graphics

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

object DrawableUtils {

    private val mainLooperHandler: Handler by lazy(LazyThreadSafetyMode.NONE, {
        Handler(Looper.getMainLooper())
    })

    @JvmStatic
    fun getDrawableSize(drawable: Drawable): Size {
        // A negative intrinsic dimension means the drawable has none, so either side below zero
        // gives Size.Unspecified.
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
    }

    @JvmStatic
    fun getMainHandler(): Handler {
        return mainLooperHandler
    }
}
