/*
 * Reads a single meta-data entry from this app's own manifest using GET_META_DATA and returns it
 * as text, or an empty string when it cannot.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.PackageManager

object MetaDataUtils {
    fun getMetaDataValue(context: Context, key: String?): String {
        try {
            val applicationInfo =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            val metaData = applicationInfo.metaData
            if (metaData != null && !metaData.isEmpty) {
                val hasKey = metaData.containsKey(key)
                if (hasKey) {
                    // Non-string manifest values come back as their toString() text; an integer 5,
                    // for example, yields "5".
                    return metaData[key].toString()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // A missing key, empty metadata and a failed lookup all give an empty string, so
            // callers cannot tell these cases apart.
            return ""
        }
        return ""
    }
}
