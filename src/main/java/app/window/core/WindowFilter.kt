package app.window.core

/**
 * Decides for a [WindowHandle] whether it applies and what it yields.
 */
abstract class WindowFilter private constructor() {

    /**
     * @param handle the [WindowHandle] to check.
     * @return true if this filter applies to [handle].
     */
    abstract fun accepts(handle: WindowHandle): Boolean

    /**
     * @param handle the [WindowHandle] to work on.
     * @return the value this filter produces for [handle].
     */
    abstract fun transform(handle: WindowHandle): Any?
}
