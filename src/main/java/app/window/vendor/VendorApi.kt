package app.window.vendor

/**
 * Reads the vendor API level of the device's window extensions library.
 */
object VendorApi {
    /**
     * The level reported by androidx.window.extensions.WindowExtensionsProvider, or 0 when the
     * device ships no extensions library or it does not answer.
     */
    fun apiLevel(): Int {
        return try {
            val provider = Class.forName("androidx.window.extensions.WindowExtensionsProvider")
            val extensions = provider.getMethod("getWindowExtensions").invoke(null) ?: return 0
            extensions.javaClass.getMethod("getVendorApiLevel").invoke(extensions) as Int
        } catch (e: ReflectiveOperationException) {
            0
        } catch (e: LinkageError) {
            0
        } catch (e: UnsupportedOperationException) {
            0
        }
    }
}
