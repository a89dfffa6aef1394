// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.compat.args

import android.os.Bundle

/** What to list and how many may be picked. */
data class GalleryConfigs(
    /** true: videos; false: images. */
    val video: Boolean = false,
    /** The most items that may be picked. */
    val maxCount: Int = 1,
    /** Whether the picked image is meant for cropping (the caller crops; the picker does not). */
    val crop: Boolean = false,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean(KEY_VIDEO, video)
        putInt(KEY_MAX_COUNT, maxCount)
        putBoolean(KEY_CROP, crop)
    }

    companion object {
        private const val KEY_VIDEO = "gallery.video"
        private const val KEY_MAX_COUNT = "gallery.maxCount"
        private const val KEY_CROP = "gallery.crop"

        @JvmStatic
        fun fromBundle(bundle: Bundle?): GalleryConfigs = GalleryConfigs(
            video = bundle?.getBoolean(KEY_VIDEO, false) ?: false,
            maxCount = (bundle?.getInt(KEY_MAX_COUNT, 1) ?: 1).coerceAtLeast(1),
            crop = bundle?.getBoolean(KEY_CROP, false) ?: false,
        )
    }
}
