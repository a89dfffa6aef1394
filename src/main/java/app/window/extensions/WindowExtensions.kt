package app.window.extensions

import app.window.vendor.VendorApi

/**
 * Base type for window extension information. Instances are made through [createDefault].
 */
abstract class WindowExtensions {

    /**
     * The vendor API level read when this instance is created.
     */
    private val version: Int = VendorApi.apiLevel()

    companion object {
        /**
         * The [ExtensionsAdjuster] applied to every instance made by [createDefault].
         * Defaults to [PassthroughExtensions].
         */
        private var extensionsProvider: ExtensionsAdjuster = PassthroughExtensions

        /**
         * Returns an instance of [EmptyWindowExtensions] passed through [extensionsProvider].
         */
        fun createDefault(): WindowExtensions {
            // Each call builds a fresh instance, so its version is read from VendorApi at that
            // call; the result is whatever extensionsProvider returns.
            return extensionsProvider.adjust(EmptyWindowExtensions())
        }

        /**
         * A plain [WindowExtensions] without further behavior.
         */
        private class EmptyWindowExtensions : WindowExtensions()
    }
}
