package app.size

/** Gives the [Size] an image request should load at. */
interface SizeResolver {

    /** Returns the size to load at; may suspend until it is known (e.g. after layout). */
    suspend fun resolve(): Size
}

/** A [Dimension.Pixels] of [px] pixels; [px] must be positive. */
fun pixelDimension(px: Int): Dimension = Dimension.Pixels(px)
