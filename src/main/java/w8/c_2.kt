/*
 * Builds Coil cache keys for Uris. android.resource Uris get the current night-mode bits appended,
 * so day and night variants are cached apart.
 */
package w8

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class c_2 : Keyer<Uri> {
    override fun key(data: Uri, options: Options) = with(data) {
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            toString() + '-' + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            toString()
        }
    }
}
