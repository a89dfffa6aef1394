package qd

import android.content.Context
import com.norbelia.total.utils.FileUtils
import java.io.File

/**
 * The app's crash handler: writes the stack trace of an uncaught exception to a file in
 * FileUtils' crash folder (which AppContext prunes after a week), then hands the crash on to the
 * handler that was installed before it.
 */
class a_2(private val context: Context) : Thread.UncaughtExceptionHandler {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        runCatching {
            val dir = File(FileUtils.getCrashDir(context)).apply { mkdirs() }
            File(dir, "crash_${System.currentTimeMillis()}.txt")
                .writeText("${thread.name}\n${android.util.Log.getStackTraceString(error)}")
        }
        previous?.uncaughtException(thread, error)
    }
}
