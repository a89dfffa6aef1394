package logging

import android.util.Log

/**
 * 日志门面：带标签的 tag(..) 记录器与使用默认标签的静态方法，输出到 android.util.Log。
 */
object LogFacade {
    private const val DEFAULT_TAG = "LogFacade"

    class Logger internal constructor(private val tag: String) {
        fun debug(msg: String) {
            Log.d(tag, msg)
        }

        fun info(msg: String) {
            Log.i(tag, msg)
        }

        fun warn(msg: String) {
            Log.w(tag, msg)
        }

        fun verbose(msg: String) {
            Log.v(tag, msg)
        }

        fun error(throwable: Throwable, msg: String) {
            Log.e(tag, msg, throwable)
        }
    }

    fun tag(tag: String): Logger = Logger(tag)

    private val defaultLogger = Logger(DEFAULT_TAG)

    fun debug(msg: String) = defaultLogger.debug(msg)

    fun info(msg: String) = defaultLogger.info(msg)

    fun warn(msg: String) = defaultLogger.warn(msg)
}
