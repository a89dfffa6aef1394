/*
 * Checks and requests storage access, choosing by SDK level. On Android 11 (R) and later, only
 * all-files access granted in system settings counts. Below that, both the READ and WRITE external
 * storage runtime permissions must be granted. requestAccess applies the same test as hasAccess,
 * so it does nothing when hasAccess would return true.
 */
package app.storage.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat

abstract class StoragePermissions {

    companion object {

        /**
         * 检查存权限限是否已经获取了
         */
        fun hasAccess(activity: Activity): Boolean {
            var hasAccess = false
            // On R and later, the state of the read and write permissions is ignored here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    hasAccess = true
                }
            } else {
                val readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                val writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    hasAccess = true
                }
            }
            return hasAccess
        }

        /**
         * 申请存储权限
         */
        fun requestAccess(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    // The package: Uri opens this app's own settings page. startActivity returns
                    // no result, so the grant shows only when hasAccess is called again.
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                        data = Uri.parse("package:${activity.packageName}")
                    }
                    activity.startActivity(intent)
                }
            } else {
                val readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                val writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are requested together even if one is already held. The
                    // answer arrives in the activity's onRequestPermissionsResult with request
                    // code 111.
                    activity.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 111)
                }
            }
        }
    }
}
