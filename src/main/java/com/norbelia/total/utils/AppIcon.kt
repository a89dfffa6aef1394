/*
 * Finds the running app's launcher icon: it reads the icon resource id from the package manager,
 * falls back to a fixed id on any failure, and then loads that id as a Drawable.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.resources.StringResources

object AppIcon {

    fun getAppIconResId(context: Context): Int {
        try {
            val pm: PackageManager = context.packageManager
            val info: ApplicationInfo = pm.getApplicationInfo(context.packageName, 0)
            return info.icon
        } catch (e: Exception) {
        }
        // Reached only when the package lookup throws, since any exception is swallowed.
        return StringResources.DEFAULT_ICON // Default app icon
    }

    fun getAppIcon(context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context, getAppIconResId(context)
        )
    }
}
