package qd

import android.util.Log
import timber.log.Timber

/** The release build's Timber tree: only warnings and errors reach the log. */
class d_2 : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "Anguo", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
