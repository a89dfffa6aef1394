// Stand-in replacement for the gallery picker library the app carries in com.norbelia.total.image
// (7449 Album / Gallery), which the registry does not serve. It lists the device's images or
// videos through MediaStore, lets the user pick up to the allowed count and hands the picks back.
package com.norbelia.total.image.compat.extensions.callbacks

import com.norbelia.total.image.gallery.entity.ScanEntity

/** Receives what the picker returns. */
interface GalleryListener {
    fun onGalleryResource(entities: MutableList<ScanEntity>)

    fun onGalleryCancel() {}
}
