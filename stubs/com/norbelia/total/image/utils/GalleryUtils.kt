// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.utils

import android.content.Context
import com.norbelia.total.image.compat.args.GalleryConfigs
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.image.material.args.MaterialGalleryConfig
import java.io.File
import java.io.IOException

object GalleryUtils {
    /** Pick images (or videos when isVideo), at most maxCount of them. */
    @JvmStatic
    fun createGalleryConfigs(context: Context, isVideo: Boolean, maxCount: Int, crop: Boolean): GalleryConfigs =
        GalleryConfigs(video = isVideo, maxCount = maxCount.coerceAtLeast(1), crop = crop)

    /** The picker screen's look; titleRes (a string resource, 0 for none) is its title. */
    @JvmStatic
    @JvmOverloads
    fun createMaterialGalleryConfig(activity: Context, titleRes: Int = 0, maxSelect: Int = 1): MaterialGalleryConfig =
        MaterialGalleryConfig(title = if (titleRes != 0) activity.getString(titleRes) else "")

    /**
     * A readable file with the entry's content: its own file where that can be read, else a copy
     * in the cache folder. Null when the content cannot be read.
     */
    @JvmStatic
    fun getFileFromScanEntity(context: Context, entity: ScanEntity): File? {
        entity.path?.let { path ->
            val file = File(path)
            if (file.isFile && file.canRead()) return file
        }
        val name = entity.displayName?.takeIf { it.isNotBlank() }
            ?: ("media_" + entity.id + if (entity.isVideo) ".mp4" else ".jpg")
        val dir = File(context.cacheDir, "gallery").apply { mkdirs() }
        val target = File(dir, entity.id.toString() + "_" + name)
        return try {
            val input = context.contentResolver.openInputStream(entity.uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }
}
