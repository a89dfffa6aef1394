package imageload

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import res.DrawableRes

/** Glide options shared by image views: placeholder while loading and on error, disk cache for all. */
object ImageLoadOptions {
    fun defaults(): RequestOptions = RequestOptions()
        .placeholder(DrawableRes.PLACEHOLDER)
        .error(DrawableRes.PLACEHOLDER)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
}
