/*
 * Reports analytics events through AnalyticsHelper with the app-wide context and logs each report
 * under the "AGEvents" tag.
 */
package com.norbelia.total.utils

import app.services.AnalyticsHelper
import app.resources.AppContext
import org.json.JSONObject

/**
 * 事件追踪工具类
 * 用于追踪用户行为事件，支持简单事件和带参数事件的上报
 */
object EventTracker {

    /**
     * 上报简单事件
     *
     * @param eventName 事件名称
     */
    fun trackEvent(eventName: String) {
        AnalyticsHelper.onEvent(AppContext.context, eventName)
        LogUtils.logInfo("AGEvents", "track: $eventName")
    }

    /**
     * 上报带参数的事件
     *
     * @param eventName 事件名称
     * @param event 事件参数
     */
    fun trackEventWithParams(eventName: String, event: HashMap<String, Any?>) {
        // Copies the entries into a fresh map, so the analytics call gets its own HashMap instead
        // of the caller's instance.
        val paramsMap = HashMap<String, Any?>()
        for ((key, value) in event) {
            paramsMap[key] = value
        }
        AnalyticsHelper.onEventObject(AppContext.context, eventName, paramsMap)
        // Logs the caller's map, whose toString lists every key-value pair.
        LogUtils.logInfo("AGEvents", "track: $eventName $event")
        val jsonObject = JSONObject()
        for ((key, value) in event) {
            jsonObject.put(key, value)
        }
    }
}
