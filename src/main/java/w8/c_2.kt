package w8

import android.content.ContentResolver
import android.net.Uri
import e9.j_2
import z8.k_2

class c_2 : b_2<Uri> {
    /**
     * android.resource URIs get a configuration-derived suffix; other URIs key on their string
     * alone.
     */
    override fun a(data: Uri, options: k_2) = with(data) {
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            toString() + '-' + j_2.k(options.g().resources.configuration)
        } else {
            toString()
        }
    }
}
