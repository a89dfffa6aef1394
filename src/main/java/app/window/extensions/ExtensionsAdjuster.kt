package app.window.extensions

/**
 * Adjusts the [WindowExtensions] instance that [WindowExtensions.createDefault] returns.
 */
interface ExtensionsAdjuster {
    fun adjust(windowSdkExtensions: WindowExtensions): WindowExtensions
}
