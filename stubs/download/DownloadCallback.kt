// Stand-in replacement for XUpdate (com.github.xuexiangjys:XUpdate, as the app carries it under
// update / download / com.norbelia.total.xupdate), which the registry does not serve: checks the
// update URL with OkHttp, offers a newer version in a dialog, downloads the APK with progress and
// hands it to the system installer.
package download

import java.io.File

/** Progress of one APK download, reported on the main thread. */
interface DownloadCallback {
    fun onStart()

    /** progress runs from 0 to 1; total is the size in bytes (-1 when unknown). */
    fun onProgress(progress: Float, total: Long)

    /** Return true to let the updater install the file itself. */
    fun onCompleted(file: File): Boolean

    fun onError(throwable: Throwable)
}
