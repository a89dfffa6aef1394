package app.size

/** An immutable width and height. */
class Size(val width: Dimension, val height: Dimension) {

    companion object {
        /** A [Size] whose width and height are both [Dimension.Undefined]. */
        @JvmField
        val UNSPECIFIED = Size(Dimension.Undefined, Dimension.Undefined)
    }

    /** Returns [width]. */
    operator fun component1() = width

    /** Returns [height]. */
    operator fun component2() = height

    /**
     * Two sizes are equal when both dimensions are equal in turn, so Size(Pixels(10), Undefined)
     * equals another Size(Pixels(10), Undefined).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // For Size(Pixels(100), Pixels(200)): 31 * 100 + 200 = 3300.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

}
