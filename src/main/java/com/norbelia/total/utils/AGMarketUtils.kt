/*
 * Checks, offers and downloads app packages described by AdminParams, either for another package
 * or for this app itself. requestUpdateInfo asks the view model for the parameters and hands them
 * to showUpdateDialog. That method launches the app, offers an update or offers an install,
 * depending on the installed state and the version name. checkForUpdate compares this app's own
 * version name and version code against the remote values and shows a download dialog only when
 * both differ favourably. Each OK button hands the URL and size to AppUpdater.downloadApp.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.viewmodel.AGViewModel
import com.kongzue.dialogx.dialogs.MessageDialog
import app.resources.ResourceIds
import toast.ToastUtils
import app.services.AppUpdater
import java.io.File

object AGMarketUtils {

    private val TAG = "AGMarketUtils"

    /**
     * Dismisses the dialog before the download starts, so the download runs without the dialog on
     * screen; always returns false.
     */
    private fun downloadApk(
        context2: Context,
        down_app_url: String,
        apk_file_size: Long,
        dialog: MessageDialog,
        view1: View,
    ): Boolean {
        dialog.dismiss()
        AppUpdater.downloadApp(context2, down_app_url, apk_file_size) { downloadedFile ->
            onDownloadDoneSilently(
                downloadedFile
            )
        }
        return false
    }

    private fun onDownloadDoneSilently(downloadedFile: File) {
    }


    /**
     * The success callback receives the AdminParams and opens the dialog flow for the same
     * package; the error callback only shows the error string as a toast.
     */
    private fun requestMarketParams(
        viewModel2: AGViewModel,
        packageName2: String,
        activity2: Activity,
    ) {
        viewModel2.getNetworkOtherParams(packageName2,
            { data: AdminParams ->
                showUpdateDialog(activity2, packageName2, data)
            },
            { error: String ->
                showToast(
                    error
                )
            }
        )

    }


    private fun showUpdateDialog(
        activity: Activity,
        packageName: String,
        data: AdminParams,
    ) {

        var down_app_url = data.down_app_url
        if (down_app_url.isEmpty())
            down_app_url = ""

        // An empty download URL stops the flow with a toast, before any installed-app check or
        // dialog.
        if (down_app_url.isEmpty()) {
            ToastUtils.show(activity.getString(ResourceIds.downloadUrlEmpty))
            return
        }
        val version_name: String = data.version_name

        // There are three outcomes: the app is installed with an equal version name and is
        // launched; it is installed with a different name and an update dialog is shown; or it is
        // not installed and an install dialog is shown. In both dialogs apk_file_size is
        // multiplied by 1024 before formatting, so a value of 2048 is formatted as 2097152 bytes.
        if (isAppInstalled(activity, packageName)) {
            if (version_name == getInstalledVersionName(activity, packageName)) {
                // 已安装且版本一致，直接启动
                AppLauncher.launchApp(activity, packageName)
            } else {
                // 已安装但版本不一致，提示用户下载新版本
                MessageDialog.show(
                    activity.getString(ResourceIds.newVersionTitle),
                    activity.resources.getString(ResourceIds.appNameLabel) + ":" + data.name + "\n" +
                            activity.resources.getString(ResourceIds.appDescLabel) + ":" + data.app_desc + "\n" +
                            activity.resources.getString(ResourceIds.appSizeLabel) + ":" + FileUtils.formatFileSize(
                        data.apk_file_size * 1024
                    ) + "\n" +
                            activity.resources.getString(ResourceIds.versionLabel) + ":" + data.version_name + "(" + data.version_code + ")\n" +
                            activity.resources.getString(ResourceIds.updateContentLabel) + ":" + data.update_str + "\n" +
                            activity.resources.getString(ResourceIds.updateConfirmHint),
                    activity.getString(android.R.string.ok)
                )
                    .setOkButton { dialog, view ->
                        onUpdateConfirmed(activity, down_app_url, data, dialog, view)
                    }
            }
        } else {
            // 未安装，提示用户下载安装
            MessageDialog.show(
                activity.getString(ResourceIds.installAppTitle),
                activity.resources.getString(ResourceIds.appNameLabel) + ":" + data.name + "\n" +
                        activity.resources.getString(ResourceIds.appDescLabel) + ":" + data.app_desc + "\n" +
                        activity.resources.getString(ResourceIds.appSizeLabel) + ":" + FileUtils.formatFileSize(
                    data.apk_file_size * 1024
                ) + "\n" +
                        activity.resources.getString(ResourceIds.versionLabel) + ":" + data.version_name + "(" + data.version_code + ")\n" +
                        activity.resources.getString(ResourceIds.updateContentLabel) + ":" + data.update_str + "\n" +
                        activity.resources.getString(ResourceIds.installConfirmHint),
                activity.getString(android.R.string.ok)
            )
                .setOkButton { dialog, view ->
                    onInstallConfirmed(activity, down_app_url, data, dialog, view)
                }

        }

    }

    /**
     * Starts the download with the URL and the size taken from data, then returns false.
     */
    private fun onUpdateConfirmed(
        activity: Activity,
        down_app_url: String,
        data: AdminParams,
        dialog: MessageDialog,
        view: View,
    ): Boolean {
        AppUpdater.downloadApp(
            activity,
            down_app_url,
            data.apk_file_size
        ) { downloadedFile -> onInstallDoneSilently(downloadedFile) }
        return false
    }

    private fun onInstallDoneSilently(downloadedFile: File) {
    }

    private fun onInstallConfirmed(
        activity: Activity,
        down_app_url: String,
        data: AdminParams,
        dialog: MessageDialog,
        view: View,
    ): Boolean {
        AppUpdater.downloadApp(
            activity,
            down_app_url,
            data.apk_file_size
        ) { downloadedFile -> onUpdateDoneSilently(downloadedFile) }
        return false
    }

    private fun onUpdateDoneSilently(downloadedFile: File) {
    }

    private fun showToast(string: String) {
        ToastUtils.show(string)
    }


    /**
     * Returns the legacy versionCode, or 0 when the package is not found, after printing the stack
     * trace.
     */
    private fun getInstalledVersionCode(context: Context, packageName: String): Int {
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * A new version is offered only if both checks pass. For example, if the installed app is
     * "1.2" with code 5, a remote "1.3" with code 5 is still reported as latest because 5 >= 5; a
     * remote "1.3" with code 6 opens the dialog.
     */
    fun checkForUpdate(context: Context, data: AdminParams) {

        var down_app_url = data.down_app_url
        if (down_app_url.isEmpty())
            down_app_url = ""

        if (down_app_url.isEmpty()) {
            ToastUtils.showRes(ResourceIds.downloadUrlEmpty)
            return
        }
        val version_name: String = data.version_name
        val version_code: Int = data.version_code
        val packageName = context.packageName

        if (version_name == getInstalledVersionName(context, packageName)) {
            ToastUtils.showRes(ResourceIds.alreadyLatestVersion)
            return
        }
        if (getInstalledVersionCode(context, context.packageName) >= version_code) {
            ToastUtils.showRes(ResourceIds.alreadyLatestVersion)
            return
        }


        // The size is captured here for the OK-button callback, which passes it to downloadApk
        // together with the URL.
        val apk_file_size = data.apk_file_size
        // 有新版本，提示用户下载
        MessageDialog.show(
            context.getString(ResourceIds.newVersionTitle),
            data.name + "\n" +
                    data.app_desc + "\n" +
                    FileUtils.formatFileSize(
                        data.apk_file_size * 1024
                    ) + "\n" +
                    context.resources.getString(ResourceIds.versionLabel) + ":" + data.version_name + "(" + data.version_code + ")\n" +
                    context.resources.getString(ResourceIds.updateContentLabel) + ":" + data.update_str + "\n" +
                    context.resources.getString(ResourceIds.updateConfirmHint),
            context.getString(android.R.string.ok),
        )
            .setOkButton { dialog, v ->
                downloadApk(
                    context,
                    down_app_url,
                    apk_file_size,
                    dialog,
                    v
                )
            }

    }

    /**
     * Returns an empty string both when the package is missing and when its versionName is null,
     * so callers cannot tell these cases apart.
     */
    fun getInstalledVersionName(context: Context, packageName: String): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo

        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
            return packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return ""
    }

    /**
     * Only the success or failure of the lookup matters; the returned PackageInfo is not used.
     */
    fun isAppInstalled(context: Context, appPackageName: String): Boolean {
        return try {
            val packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Public entry point for the market flow; it delegates to requestMarketParams.
     */
    fun requestUpdateInfo(
        activity: Activity,
        packageName: String,
        viewModel: AGViewModel,
    ) {
        requestMarketParams(viewModel, packageName, activity)
    }

}
