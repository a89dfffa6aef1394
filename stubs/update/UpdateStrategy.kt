// Stand-in replacement for XUpdate (com.github.xuexiangjys:XUpdate, as the app carries it under
// update / download / com.norbelia.total.xupdate), which the registry does not serve: checks the
// update URL with OkHttp, offers a newer version in a dialog, downloads the APK with progress and
// hands it to the system installer.
package update

import org.json.JSONObject

/** What the update URL says about the newest version. */
data class UpdateEntity(
    val hasUpdate: Boolean,
    val isForce: Boolean,
    val versionCode: Long,
    val versionName: String,
    val updateContent: String,
    val downloadUrl: String,
    val size: Long,
    val md5: String,
)

/**
 * Reads the update URL's answer in XUpdate's default form:
 * {"Code":0,"UpdateStatus":1|2,"VersionCode":..,"VersionName":"..","ModifyContent":"..","DownloadUrl":"..","ApkSize":..,"ApkMd5":".."}
 * (UpdateStatus 0 means no update, 2 a forced one; ApkSize in KB).
 */
open class UpdateStrategy {
    open fun parse(json: String): UpdateEntity? {
        val obj = JSONObject(json)
        if (obj.optInt("Code", 0) != 0) return null
        val status = obj.optInt("UpdateStatus", 0)
        return UpdateEntity(
            hasUpdate = status != 0,
            isForce = status == 2,
            versionCode = obj.optLong("VersionCode", 0L),
            versionName = obj.optString("VersionName", ""),
            updateContent = obj.optString("ModifyContent", ""),
            downloadUrl = obj.optString("DownloadUrl", ""),
            size = obj.optLong("ApkSize", 0L) * 1024L,
            md5 = obj.optString("ApkMd5", ""),
        )
    }
}
