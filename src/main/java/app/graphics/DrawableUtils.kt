package app.graphics

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import geometry.PackedSize
import geometry.SizePacker

object DrawableUtils {

    /**
     * Created on first access and bound to the main looper.
     */
    private val mainHandler: Handler by lazy(LazyThreadSafetyMode.NONE, {
        Handler(Looper.getMainLooper())
    })

    @JvmStatic
    fun getDrawableSize(drawable: Drawable): Long {
        // Negative intrinsic dimensions mean the drawable has no intrinsic size, so it packs as
        // unspecified.
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            SizePacker.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else {
            PackedSize.Companion.unspecified()
        }
    }

    @JvmStatic
    fun getMainHandler(): Handler {
        return mainHandler
    }
}
