package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.webkit.MimeTypeMap
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import kotlin.math.roundToInt

/*
 * Drawable helpers for app.resource.AndroidResourceFetcher. Coil has helpers of these names, but
 * they are internal to its module, so the fetcher's package names its own.
 */

/** Loads a drawable of this app's resources; throws when the id names none. */
fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable =
    checkNotNull(AppCompatResources.getDrawable(this, resId)) { "Invalid resource ID: $resId" }

/** Loads an XML drawable from another package's [resources], with this context's theme. */
fun Context.getXmlDrawableCompat(resources: Resources, @DrawableRes resId: Int): Drawable =
    checkNotNull(ResourcesCompat.getDrawable(resources, resId, theme)) { "Invalid resource ID: $resId" }

/** The mime type of a file path from its extension, or null when it has none or is unknown. */
fun MimeTypeMap.getMimeTypeFromPath(path: String?): String? {
    if (path.isNullOrBlank()) return null
    val extension = path.substringAfterLast('/').substringAfterLast('.', missingDelimiterValue = "")
    if (extension.isEmpty()) return null
    return getMimeTypeFromExtension(extension.lowercase())
}

/** Whether the drawable is a vector (platform or compat), so it has no pixels of its own. */
fun Drawable.isVector(): Boolean = this is VectorDrawable || this is VectorDrawableCompat

object DrawableUtils {
    private const val DEFAULT_SIZE = 512

    /**
     * Draws [drawable] into a bitmap of [config] sized to fit [size] by [scale]. A drawable with no
     * intrinsic size is drawn at 512 px; with [allowInexactSize] the result is never scaled up.
     */
    fun convertToBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: Scale,
        allowInexactSize: Boolean,
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null && bitmap.config == config && (allowInexactSize || DecodeUtils.computeSizeMultiplier(
                    bitmap.width, bitmap.height, (size.width as? Dimension.Pixels)?.px ?: bitmap.width,
                    (size.height as? Dimension.Pixels)?.px ?: bitmap.height, scale) == 1.0)
            ) return bitmap
        }
        val srcWidth = drawable.intrinsicWidth.takeIf { it > 0 } ?: DEFAULT_SIZE
        val srcHeight = drawable.intrinsicHeight.takeIf { it > 0 } ?: DEFAULT_SIZE
        val dstWidth = (size.width as? Dimension.Pixels)?.px ?: srcWidth
        val dstHeight = (size.height as? Dimension.Pixels)?.px ?: srcHeight
        var multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
        if (allowInexactSize) multiplier = multiplier.coerceAtMost(1.0)
        val width = (multiplier * srcWidth).roundToInt().coerceAtLeast(1)
        val height = (multiplier * srcHeight).roundToInt().coerceAtLeast(1)

        val bitmap = Bitmap.createBitmap(width, height, config)
        val oldBounds = drawable.copyBounds()
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = oldBounds
        return bitmap
    }
}
