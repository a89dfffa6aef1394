/*
 * Resolves a square size from the display metrics, using the larger screen side for both width and
 * height. Equality and hashing compare only the Context.
 */
package app.size

import android.content.Context
import kotlin.math.max

class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolve(): Size {
        val displayMetrics = context.resources.displayMetrics
        // For example, 1080×2400 gives 2400 in either orientation.
        val screenSize = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = pixelDimension(screenSize)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSizeResolver) return false
        return context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
