// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.sample.callbacks

import android.app.Activity
import com.norbelia.total.image.compat.extensions.callbacks.GalleryListener
import com.norbelia.total.image.gallery.entity.ScanEntity

/** A GalleryListener that passes the picks to one function; a cancel does nothing. */
class SimpleGalleryListener(
    private val activity: Activity,
    private val onResource: (MutableList<ScanEntity>) -> Unit,
) : GalleryListener {
    override fun onGalleryResource(entities: MutableList<ScanEntity>) {
        if (activity.isFinishing) return
        onResource(entities)
    }
}
