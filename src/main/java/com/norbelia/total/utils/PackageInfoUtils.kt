/*
 * Reads details about the running app itself from PackageManager, always looking up the app's own
 * package name. Each lookup falls back to a fixed value instead of throwing: an empty string for
 * text and -1 for the version code.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object PackageInfoUtils {

    /**
     * Returns the context's package name unchanged; both version lookups use it.
     */
    fun getPackageName2(context: Context): String {
        return context.packageName
    }

    fun getVersionName(context: Context): String {
        val packageManager: PackageManager = packageManagerOf(context)
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName2(context), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (packageInfo == null) {
            return ""
        }
        return packageInfo.versionName.toString()
    }

    fun getVersionCode(context: Context): Int {
        val packageManager: PackageManager = packageManagerOf(context)
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName2(context), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (packageInfo == null) {
            return -1
        }
        // -1 signals a failed lookup and cannot be confused with a real version code, which is
        // always positive.
        return packageInfo.versionCode
    }


    fun getAppName(context: Context): String {
        try {
            val packageManager: PackageManager = context.packageManager
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(context.packageName, 0)
            // The label is cast to String. A label of another CharSequence type would throw here,
            // be caught below and give an empty string.
            return packageManager.getApplicationLabel(applicationInfo) as String
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    private fun packageManagerOf(context: Context): PackageManager {
        return context.packageManager
    }
}
