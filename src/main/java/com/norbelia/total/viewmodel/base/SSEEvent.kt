package com.norbelia.total.viewmodel.base

import org.json.JSONObject

/**
 * One event read from a server-sent-event stream.
 */
sealed class SSEEvent {
    /** The stream sent "[DONE]". */
    object Done : SSEEvent()

    /** A data line: its text, its JSON when it is JSON, and the event name before it. */
    data class Data(val raw: String, val json: JSONObject?, val event: String?) : SSEEvent()

    /** The server reported an error in the stream. */
    data class Error(val code: Int, val message: String, val type: String) : SSEEvent()

    /** The HTTP reply was not a success. */
    data class HttpError(val httpCode: Int, val body: String?) : SSEEvent()

    /** The connection failed. */
    data class NetworkError(val exception: Exception) : SSEEvent()
}
