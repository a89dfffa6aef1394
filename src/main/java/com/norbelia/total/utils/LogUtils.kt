package com.norbelia.total.utils

import timber.log.Timber

object LogUtils {

    /**
     * Tagged variants set the tag per call; NoTag variants use Timber's default tag.
     */
    fun logDebug(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }

    fun logDebugNoTag(msg: String) {
        Timber.d(msg)
    }

    fun logInfo(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
    }

    /**
     * Timber takes the throwable first, then the message.
     */
    fun logError(tag: String, msg: String, throwable: Throwable) {
        Timber.tag(tag).e(throwable, msg)
    }

    fun logInfoNoTag(msg: String) {
        Timber.i(msg)
    }

    fun logWarn(tag: String, msg: String) {
        Timber.tag(tag).w(msg)
    }

    fun logWarnNoTag(msg: String) {
        Timber.w(msg)
    }

    fun logVerbose(tag: String, msg: String) {
        Timber.tag(tag).v(msg)
    }

}
