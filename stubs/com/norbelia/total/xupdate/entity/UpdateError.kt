// Stand-in replacement for XUpdate (com.github.xuexiangjys:XUpdate, as the app carries it under
// update / download / com.norbelia.total.xupdate), which the registry does not serve: checks the
// update URL with OkHttp, offers a newer version in a dialog, downloads the APK with progress and
// hands it to the system installer.
package com.norbelia.total.xupdate.entity

/** Why an update check, download or install did not go on; the codes are XUpdate's. */
class UpdateError @JvmOverloads constructor(val code: Int, val detailMsg: String? = null) : Throwable(detailMsg) {
    override fun toString(): String = "UpdateError{code=$code, message=$detailMsg}"

    companion object {
        const val CHECK_NET_REQUEST = 2000
        const val CHECK_NO_WIFI = 2001
        const val CHECK_NO_NETWORK = 2002
        const val CHECK_UPDATING = 2003
        const val CHECK_NO_NEW_VERSION = 2004
        const val CHECK_JSON_EMPTY = 2005
        const val CHECK_PARSE = 2006
        const val PROMPT_ACTIVITY_DESTROY = 3001
        const val DOWNLOAD_FAILED = 4000
        const val INSTALL_FAILED = 5000
    }
}
