/*
 * Saves a QR code bitmap as a PNG image. On Android 10 and later it writes straight through
 * MediaStore. On older versions it first requests the manage-external-storage permission through
 * XXPermissions and saves only when nothing is denied. Both paths write through compressBitmap,
 * and a successful save shows a save_success toast.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.resources.ResourceIds
import toast.ToastUtils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import permissions.PermissionDescriptionDialog
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object QrCodeSaver {

    fun saveQrCode(context: Context, bitmap: Bitmap) {
        // Android 10+ saves through MediaStore, which needs no storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToGallery(context, bitmap)
            return
        }
        // 构建权限请求
        XXPermissions.with(context)
            .permission(PermissionLists.getManageExternalStoragePermission())
            .description(
                PermissionDescriptionDialog(
                    context.getString(ResourceIds.permission_description_title),
                    context.getString(ResourceIds.permission_description_message)
                )
            ).request { _, deniedList ->
                if (deniedList.isEmpty()) {
                    saveToGallery(context, bitmap)
                } else {
                    // 检查是否被永久拒绝
                    if (XXPermissions.isDoNotAskAgainPermissions(context as Activity, deniedList)) {
                        // Reached when the user chose not to be asked again. The cast above
                        // requires context to be an Activity and throws ClassCastException
                        // otherwise.
                        ToastUtils.show(ResourceIds.permission_denied_settings)
                        // 打开权限设置页面
                        XXPermissions.startPermissionActivity(context, deniedList)
                    } else {
                        // A plain denial only shows a toast and saves nothing.
                        ToastUtils.show(ResourceIds.permission_denied)
                    }
                }
            }
    }

    /**
     * The version is checked again here because the pre-Q branch is reached only from the
     * permission callback.
     */
    private fun saveToGallery(context: Context, bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+，使用 MediaStore
            val contentValues = ContentValues().apply {
                // The millisecond timestamp gives each save a different name.
                put(MediaStore.MediaColumns.DISPLAY_NAME, "QRCode_${System.currentTimeMillis()}.png")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/QRCode")
            }
            
            // If insert or openOutputStream returns null, nothing is written and no toast appears.
            // Exceptions in this branch are not caught here and reach the caller.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                val outputStream: OutputStream? = context.contentResolver.openOutputStream(it)
                outputStream?.use { stream ->
                    compressBitmap(bitmap, stream)
                    ToastUtils.show(ResourceIds.save_success)
                }
            }
        } else {
            // Android 9 及以下，使用传统文件方式
            val imageFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "QRCode_${System.currentTimeMillis()}.png"
            )
            // The file goes under the app's external files Pictures directory. Writing and
            // scanning share one try, so a failure in either shows save_failed instead of
            // save_success.
            try {
                val outputStream: OutputStream = FileOutputStream(imageFile)
                outputStream.use { stream ->
                    compressBitmap(bitmap, stream)
                }

                // 刷新媒体库
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(imageFile.toString()),
                    null,
                    null
                )
                ToastUtils.show(ResourceIds.save_success)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(ResourceIds.save_failed)
            }
        }
    }

    fun compressBitmap(bitmap: Bitmap, outputStream: OutputStream) {
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.flush()
        // The stream is closed here, so callers must not write to it afterwards. Their surrounding
        // use blocks close it a second time.
        outputStream.close()
    }
}
