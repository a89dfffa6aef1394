/*
 * Rounds bitmap corners in Glide with a radius given in dp, converted to pixels on each transform.
 * equals, hashCode and the disk cache key all include the dp size, so thumbnails with different
 * radii are cached apart.
 */
package transform

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Rounds an album thumbnail's corners by [sizeDp] dp; the radius is part of Glide's cache key. */
class ThumbnailSignature(private val sizeDp: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Uses the system display density, then truncates. For example, 8 dp at density 2.75 gives
        // 22 px.
        val radius = (sizeDp * Resources.getSystem().displayMetrics.density).toInt()
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun equals(other: Any?): Boolean = other is ThumbnailSignature && other.sizeDp == sizeDp

    override fun hashCode(): Int = ID.hashCode() * 31 + sizeDp

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // Four big-endian bytes of sizeDp follow the id, so sizes 4 and 8 produce different disk
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(sizeDp).array())
    }

    private companion object {
        const val ID = "transform.ThumbnailSignature"
    }
}
