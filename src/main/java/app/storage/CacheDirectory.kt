/*
 * Returns the absolute path of the app's internal cache directory.
 */
package app.storage

import android.content.Context

object CacheDirectory {
    fun getCachePath(context: Context): String {
        return context.cacheDir.absolutePath
    }
}
