package com.norbelia.total.utils

import logging.LogFacade

object LogUtils {

    /**
     * Tagged variants set the tag per call; NoTag variants use the facade's default tag.
     */
    fun logDebug(tag: String, msg: String) {
        LogFacade.tag(tag).debug(msg)
    }

    fun logDebugNoTag(msg: String) {
        LogFacade.debug(msg)
    }

    fun logInfo(tag: String, msg: String) {
        LogFacade.tag(tag).info(msg)
    }

    /**
     * The facade takes the throwable first, then the message.
     */
    fun logError(tag: String, msg: String, throwable: Throwable) {
        LogFacade.tag(tag).error(throwable, msg)
    }

    fun logInfoNoTag(msg: String) {
        LogFacade.info(msg)
    }

    fun logWarn(tag: String, msg: String) {
        LogFacade.tag(tag).warn(msg)
    }

    fun logWarnNoTag(msg: String) {
        LogFacade.warn(msg)
    }

    fun logVerbose(tag: String, msg: String) {
        LogFacade.tag(tag).verbose(msg)
    }

}
