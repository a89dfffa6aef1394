package app.window.extensions

/**
 * Default [ExtensionsAdjuster] that returns the given [WindowExtensions] unchanged.
 */
internal object PassthroughExtensions : ExtensionsAdjuster {
    /**
     * Returns the same instance, so no adjustment is applied.
     */
    override fun adjust(windowSdkExtensions: WindowExtensions): WindowExtensions {
        return windowSdkExtensions
    }
}
