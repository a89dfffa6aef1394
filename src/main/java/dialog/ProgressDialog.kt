/*
 * Every public call is posted to the main looper, so the calls run in the order they were made.
 * show first closes any current dialog. It then builds a new horizontal dialog only for a live
 * Activity and leaves the field null otherwise. dismissNow clears the field before dismissing.
 */
package dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * 下载进度弹窗：一次只显示一个，进度 0–100。回调可能来自下载线程，所以都转到主线程执行。
 */
object ProgressDialog {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Suppress("DEPRECATION")
    private var dialog: android.app.ProgressDialog? = null

    @Suppress("DEPRECATION")
    fun show(context: Context, message: String, cancelable: Boolean) {
        mainHandler.post {
            dismissNow()
            // A dialog needs an activity window; from any other context there is nothing to show.
            if (context !is Activity || context.isFinishing) return@post
            dialog = android.app.ProgressDialog(context).apply {
                setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL)
                setMessage(message)
                setCancelable(cancelable)
                setCanceledOnTouchOutside(false)
                max = 100
                progress = 0
                show()
            }
        }
    }

    fun updateProgress(progress: Int) {
        mainHandler.post {
            // Does nothing while no dialog exists; values out of range are clamped, so 150 shows
            // as 100 and -5 as 0.
            dialog?.progress = progress.coerceIn(0, 100)
        }
    }

    fun dismiss() {
        mainHandler.post { dismissNow() }
    }

    private fun dismissNow() {
        val current = dialog ?: return
        dialog = null
        if (current.isShowing) {
            current.dismiss()
        }
    }
}
