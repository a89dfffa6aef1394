/*
 * Glide bitmap transformation that blurs by scaling down to an eighth of the source size and back
 * up to the target size, then darkens the result with translucent black. The output is drawn into
 * a bitmap taken from Glide's pool. The cache key, equals and hashCode all use radius and alpha.
 */
package com.norbelia.total.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/// 模糊图片转换
class BlurTransformation(private val radius: Int = 25, private val alpha: Int = 40) :
    BitmapTransformation() {

    // 写入缓存键
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ("BlurTransformation($radius,$alpha)".toByteArray())
        )
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // 先缩小到八分之一再放大，得到模糊效果
        val scaledWidth = (toTransform.width * 0.125f).toInt().coerceAtLeast(1)
        // An 800x600 source gives 100x75. coerceAtLeast(1) keeps a tiny source such as 5x5 from
        // becoming 0x0, which createScaledBitmap rejects.
        val scaledHeight = (toTransform.height * 0.125f).toInt().coerceAtLeast(1)
        val width = Bitmap.createScaledBitmap(toTransform, scaledWidth, scaledHeight, true)
        val height = Bitmap.createScaledBitmap(width, outWidth, outHeight, true)
        // createScaledBitmap may return its input when the sizes already match, so the small
        // bitmap is recycled only if it is neither the source nor the upscaled one.
        if (width != toTransform && width != height) {
            width.recycle()
        }
        val data = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(data)
        canvas.drawBitmap(height, 0f, 0f, null)
        canvas.drawRect(
            0f,
            0f,
            outWidth.toFloat(),
            outHeight.toFloat(),
            Paint().apply {
                // With the default alpha of 40 out of 255, about 16% black is laid over the image.
                color = Color.argb(alpha, 0, 0, 0)
            }
        )
        if (height != data) {
            height.recycle()
        }
        return data
    }

    override fun hashCode(): Int {
        var result = radius
        // The defaults give 31*25+40 = 815.
        result = 31 * result + alpha
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other is BlurTransformation) {
            return other.radius == radius && other.alpha == alpha
        }
        return false
    }
}
