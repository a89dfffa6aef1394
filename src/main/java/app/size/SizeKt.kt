/*
 * Adds a check for the fully undefined size.
 */
package app.size

/**
 * True only when both dimensions are Dimension.Undefined, per Size equality.
 */
val Size.isUnspecified: Boolean
    get() = this == Size.UNSPECIFIED
