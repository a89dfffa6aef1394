/*
 * Opens the file with a VIEW intent typed as an APK. From API 24 it uses a FileProvider content
 * URI plus a read grant, and before that a plain file URI. NEW_TASK lets a non-activity context
 * start it.
 */
package installer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 调起系统安装器安装 APK（Android 7.0 起经 FileProvider 授权读取，authority 为 包名.fileprovider）。
 */
object ApkInstaller {
    fun install(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
