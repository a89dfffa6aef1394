package transform

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Crops an album thumbnail to fill its square cell. */
class ImageTransform : CenterCrop()
