/*
 * Checks whether another app is installed and at which version, and shows an "installed" label
 * only when that version matches the one in an AdminParams entry; APK installs are forwarded to
 * ApkInstaller.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import app.resources.ResourceIds
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.view.round.RoundTextView
import installer.ApkInstaller
import java.io.File

object AppInstallUtils {
    /**
     * 开始安装
     * @param context
     * @param file
     */
    private fun startInstall(context: Context, file: File) {
        ApkInstaller.install(context, file)
    }

    /**
     * Returns "" when the package is not found; a null versionName comes out as the text "null"
     * because of the string template.
     */
    fun getVersionName(context: Context, packageName: String): String {

        val pm: PackageManager = context.packageManager
        return try {
            val pi = pm.getPackageInfo(packageName, 0)
            "${pi.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun installApk(context: Context, apkFile: File) {
        startInstall(context, apkFile)
    }

    fun isPackageInstalled(context: Context, appPackageName: String): Boolean {
        val packageManager = context.packageManager
        // Scans the whole installed list one entry at a time; the list holds only the packages the
        // platform lets this app see.
        val packageInfos = packageManager.getInstalledPackages(0)
        for (i in packageInfos.indices) {
            val packageName = packageInfos[i].packageName
            if (appPackageName == packageName) {
                return true
            }
        }
        return false
    }

    fun updateInstallStatus(
        roundTextView: RoundTextView,
        context: Context,
        item: AdminParams
    ) {
        val packageName = item.package_name
        val versionName = item.version_name

        val isInstalled = isPackageInstalled(context, packageName)
        if (isInstalled) {
            val appVersionName = getVersionName(context, packageName)
            // Exact string match: "1.2.0" against an installed "1.2.1" hides the label, and so
            // does a missing package.
            val isSameVersion = versionName == appVersionName
            if (isSameVersion) {
                roundTextView.visibility = View.VISIBLE
                roundTextView.setText(ResourceIds.installed)
            } else {
                roundTextView.visibility = View.GONE
            }
        } else {
            roundTextView.visibility = View.GONE
        }
    }
}
