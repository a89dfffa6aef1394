package app.size

/** A width or height: either a positive number of pixels or [Undefined]. */
sealed class Dimension {

    class Pixels(@JvmField val px: Int) : Dimension() {

        init {
            // Zero or negative px throws IllegalArgumentException, so a Pixels value is always at
            // least 1.
            require(px > 0) { "px must be > 0." }
        }

        /**
         * Equality is by pixel count, so Pixels(100) equals any other Pixels(100).
         */
        override fun equals(other: Any?) = this === other || other is Pixels && px == other.px

        override fun hashCode() = px

        override fun toString() = px.toString()
    }

    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
