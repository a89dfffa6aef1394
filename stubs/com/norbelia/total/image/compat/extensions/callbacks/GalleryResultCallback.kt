// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.compat.extensions.callbacks

import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.gallery.entity.ScanEntity

/** Reads the picker's result and hands the picked entries to the listener. */
class GalleryResultCallback(private val galleryListener: GalleryListener) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            galleryListener.onGalleryCancel()
            return
        }
        val entities: ArrayList<ScanEntity> = if (Build.VERSION.SDK_INT >= 33) {
            data.getParcelableArrayListExtra(Gallery.EXTRA_RESULT, ScanEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableArrayListExtra(Gallery.EXTRA_RESULT)
        } ?: arrayListOf()
        galleryListener.onGalleryResource(entities)
    }
}
