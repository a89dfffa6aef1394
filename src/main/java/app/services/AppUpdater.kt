/*
 * Wires up the update library. initXUpdate sets global behaviour (Wi-Fi only, no notification, no
 * install on download, check on start, plus failure and log listeners). checkUpdate starts a
 * themed check against the admin update endpoint, and downloadApp fetches an APK behind a progress
 * dialog and then installs it. Both of those use the CacheDirectory cache path as download
 * directory and first create an unknown_version folder inside it. Failures flow into
 * handleUpdateFailure and library log lines into logXUpdate.
 */
package app.services

import android.app.Application
import android.content.Context
import app.resources.AppContext
import app.resources.ColorResources
import app.resources.ResourceIds
import app.storage.CacheDirectory
import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import com.norbelia.total.utils.AdminParamResolver
import com.norbelia.total.utils.AppInstallUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.xupdate.entity.UpdateError
import java.io.File
import kotlin.math.roundToInt
import dialog.ProgressDialog
import toast.ToastUtils
import update.UpdateClient
import update.UpdateStrategy
import download.DownloadCallback

/**
 * 应用升级服务，管理 XUpdate 的初始化、配置和更新检查逻辑。
 */
object AppUpdater {

    private val TAG = "XUpdateServiceImpl"

    /**
     * 初始化 XUpdate 框架。
     */
    fun initXUpdate(application: Application) {
        UpdateClient.config()
            .setDebug(AppContext.isDebugMode())
            .setNotifyEnabled(false)
            .setWifiOnly(true)
            .setInstallOnDownload(false)
            .setOnUpdateFailureListener { e ->
                handleUpdateFailure(e)
            }
            .setCheckOnStart(true)
            .setStrategy(UpdateStrategy())
            .init(application)
        // The log listener is registered in a separate config() call, made after init.
        UpdateClient.config()
            .setLogListener { priority, tag, msg, tr ->
                logXUpdate(priority, tag, msg, tr)
            }
    }

    /**
     * 检查应用更新。
     */
    fun checkUpdate(context: Context) {

        // When AdminParamResolver reports both a sub-channel and a package, the update check is
        // skipped entirely.
        if (AdminParamResolver.hasSubChannelAndPackage()) {
            return
        }
        // The query carries this app's package name.
        val updateUrl = ServerUrlConfig.ANGUO_BASE_URL + "/api/v2/admin/update?package_name=${context.packageName}"
        val downDir = CacheDirectory.getCachePath(context)
        val downloadDir = File(downDir + File.separator + "unknown_version")
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
    
        UpdateClient.builder(context)
            .setDownloadDir(downDir)
            .setUrl(updateUrl)
            .setTopColor(context.getColor(ColorResources.updateTopColor))
            .setButtonColor(context.getColor(ColorResources.updateButtonColor))
            .setAlpha(0.7f)
            .start()
    }

    /**
     * 下载 APK 文件。
     */
    fun downloadApp(
        context: Context,
        downAppUrl: String,
        size: Long,
        onDownloadCompleted: (File) -> Unit
    ) {
        val listener = object : DownloadCallback {
            override fun onStart() {
                LogUtils.logInfo(TAG, "onStart: ")
                ProgressDialog.show(context, context.getString(ResourceIds.downloadingMessage), false)
            }

            override fun onProgress(progress: Float, total: Long) {
                LogUtils.logInfo(TAG, "onProgress: $progress/ $total")
                // progress is multiplied by 100 and rounded, so 0.456 is shown as 46.
                ProgressDialog.updateProgress((progress * 100).roundToInt())
            }

            // On completion the dialog closes and installation starts through AppInstallUtils;
            // only then does the caller's callback run with the file.
            override fun onCompleted(file: File): Boolean {
                LogUtils.logInfo(TAG, "onCompleted: $file")
                ProgressDialog.dismiss()
                AppInstallUtils.installApk(
                    context, apkFile = file
                )
                onDownloadCompleted(file)
                return false
            }

            // An error only logs and closes the dialog; onDownloadCompleted is not called.
            override fun onError(throwable: Throwable) {
                LogUtils.logInfo(TAG, "onError: $throwable")
                ProgressDialog.dismiss()
            }
        }
        val downloadDir = CacheDirectory.getCachePath(context)
        val down = File(
            downloadDir + File.separator
                    + "unknown_version"
        )
        if (!down.exists()) {
            down.mkdirs()
        }
        UpdateClient.builder(context)
            .setDownloadDir(downloadDir)
            .build()
            .download(downAppUrl, listener)
    }

    private fun handleUpdateFailure(e: UpdateError) {
        LogUtils.logInfo(TAG, "init: $e")

        // Failure code 2004 is logged above but produces no toast; every other code shows an
        // update error toast.
        if (e.code == 2004) {
            return
        }
        ToastUtils.showUpdateError(e)
        LogUtils.logInfo(TAG, "XUpdate:setOnUpdateFailureListener $e")
    }

    /**
     * Forwards library log lines to LogUtils under the library's own tag, folding the priority
     * into the message; the throwable is not passed on.
     */
    private fun logXUpdate(priority: Int, tag: String?, msg: String, tr: Throwable?) {
        LogUtils.logInfo(tag!!, " XUpdate: $msg, priority: $priority ")
    }
}
