/*
 * Base ViewModel that runs network calls on viewModelScope and routes their outcomes to caller
 * callbacks. The check helpers compare a response's code with 20000. A match sends the response or
 * its unwrapped data to a success block. Any other code sends the code and message to an error
 * block, which by default is onNetRequestErr and posts the message to netErText.
 * launchCoroutineRequest runs a request on IO and its callbacks on Main, and launchNetRequest adds
 * the code check on top. launchStreamRequest reads a streamed body line by line, turns
 * event:/data: lines into SSEEvent values through parseSSEData, hands each one to onEvent on Main,
 * and finally calls onComplete.
 */
package com.norbelia.total.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import toast.ToastUtils

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetListData
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.utils.LogUtils

import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

open class BaseNetViewModel : ViewModel() {

    /**
     * Tag for every LogUtils call in this class.
     */
    private val TAG = "BaseNetViewModel"

    /**
     * Only subclasses write this; the UI observes netErText. Setting value needs the main thread,
     * which the launch helpers provide for their callbacks.
     */
    protected val _netErText = MutableLiveData<String>()
    val netErText: LiveData<String> = _netErText

    private val mLocalTrailMap = HashMap<String, String>()

    /**
     * Runs exactly one of the two blocks, synchronously on the caller's thread.
     */
    protected fun <T : NetResponse> checkNetResponse(
        data: T,
        successBlock: (T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        if (data.code == 20000) {
            successBlock.invoke(data)
        } else {
            errBlock.invoke(data.code, data.message)
        }
    }

    /**
     * Overload for callers that branch on the result themselves.
     */
    protected fun <T : NetResponse> checkNetResponse(data: T): Boolean {
        return data.code == 20000
    }

    /**
     * The success block gets data.data unwrapped, not the whole response.
     */
    protected fun <T> checkNetDataResponse(
        data: NetDataResponse<T>,
        successBlock: (data: T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        if (data.code == 20000) {
            successBlock.invoke(data.data)
        } else {
            errBlock.invoke(data.code, data.message)
        }
    }

    /**
     * The success block gets the NetListData page object carried in data.data.
     */
    protected fun <T> checkNetListDataResponse(
        data: NetPaginationResponse<T>,
        successBlock: (data: NetListData<T>) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        if (data.code == 20000) {
            successBlock.invoke(data.data)
        } else {
            errBlock.invoke(data.code, data.message)
        }
    }

    protected fun clearAsyncRequest() {
        // Cancelling the children of viewModelScope stops every running request, while launches
        // made on it afterwards still run.
        viewModelScope.coroutineContext.cancelChildren()
    }

    /**
     * The default error blocks refer to the two-argument overload, so this one runs only when
     * called directly.
     */
    protected open fun onNetRequestErr(msg: String) {
        _netErText.value = msg
    }

    /**
     * 网络请求失败处理
     *
     * @param code Int 错误代码
     * @param msg String 错误消息
     */
    protected open fun onNetRequestErr(code: Int, msg: String) {
        // The base version ignores code; overrides can react to it.
        _netErText.value = msg
    }

    /**
     * 用协程体开启协程请求
     */
    protected fun <T> launchCoroutineRequest(
        requestBlock: suspend () -> T,
        successBlock: (T) -> Unit = {},
        errBlock: (Throwable) -> Unit = {},
        finallyBlock: () -> Unit = {},
    ) {
        // Launching on Main makes the success, error and finally callbacks run on the main thread;
        // only requestBlock is moved to IO.
        viewModelScope.launch(
            Dispatchers.Main,
        ) {
            try {
                successBlock.invoke(withContext(Dispatchers.IO) { requestBlock() })
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancelled request out of errBlock; the finally block still
                // runs.
                throw e
            } catch (t: Throwable) {
                LogUtils.logVerbose(TAG, "=====launchCoroutineRequest.err->${t}")
                t.printStackTrace()
                // Because successBlock is called inside the try, an exception it throws also
                // reaches errBlock.
                errBlock.invoke(t)
            } finally {
                // Runs after success, failure or cancellation alike.
                finallyBlock.invoke()
            }
        }
    }

    /**
     * 用协程体开启协程请求
     */
    protected fun <T : NetResponse> launchNetRequest(
        requestBlock: suspend () -> T,
        successBlock: (T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr,
    ) {
        // No finallyBlock is passed, so callers of this helper get no completion hook.
        launchCoroutineRequest(
            requestBlock, {
                if (it.code == 20000) {
                    successBlock.invoke(it)
                } else {
                    LogUtils.logInfo(TAG, "launchNetRequest code:${it.code} message:${it.message}")
                    // Example: code 40000 with message "x" shows a toast and then calls
                    // errBlock(40000, "x"). An empty message skips the toast but still reaches
                    // errBlock.
                    if (it.code == 40000) {
                        if (it.message.isNotEmpty()) {
                            ToastUtils.showToast(it.message)
                        }
                    }

                    errBlock.invoke(it.code, it.message)
                }
            }, {
                it.printStackTrace()
                LogUtils.logInfo(TAG, "launchNetRequest throwable message:${it.message}")
                // Thrown errors are reported as code -9. A null message becomes the text "null".
                errBlock.invoke(-9, it.message.toString())
            }
        )
    }

    /**
     * 流式请求（SSE）
     * @param requestBlock 返回响应的 suspend 函数
     * @param onEvent 事件回调，在主线程调用
     * @param onComplete 结束回调，在主线程调用
     *
     * 示例：
     * launchStreamRequest(
     *     requestBlock = { chatApi.stream(token = auth, body = request) },
     *     onEvent = { data -> updateUI(data) },
     *     onComplete = { showFinish() }
     * )
     */
    protected fun launchStreamRequest(
        requestBlock: suspend () -> retrofit2.Response<ResponseBody>,
        onEvent: suspend (SSEEvent) -> Unit,
        onComplete: (suspend () -> Unit)? = null
    ): kotlinx.coroutines.Job {
        // The whole body runs on IO and switches to Main only for callbacks. Each withContext
        // waits for onEvent to finish, so events arrive in order. The returned Job lets the caller
        // cancel the stream.
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = requestBlock()

                // HTTP 协议层错误
                if (!response.isSuccessful) {
                    // The error body can be read only once, and it may be null.
                    val errBody = response.errorBody()?.string()
                    LogUtils.logInfo(TAG, "SSE HTTP Error: ${response.code()}, body=$errBody")
                    withContext(Dispatchers.Main) {
                        onEvent(SSEEvent.HttpError(response.code(), errBody))
                    }
                    // Leaves the coroutine early; the finally block still invokes onComplete.
                    return@launch
                }

                val body: ResponseBody? = response.body()
                if (body == null) {
                    LogUtils.logInfo(TAG, "SSE response body is null")
                    withContext(Dispatchers.Main) {
                        onEvent(SSEEvent.HttpError(response.code(), "Empty response body"))
                    }
                    return@launch
                }

                // use closes the source whether the loop ends, breaks or throws.
                body.source().use { source ->
                    var pendingEvent: String? = null
                    var receivedSseData = false

                    while (!source.exhausted()) {
                        val rawLine = source.readUtf8Line() ?: break
                        // Trimming lets indented lines match the prefixes and turns blank
                        // separator lines into empty strings that are skipped.
                        val line = rawLine.trim()

                        if (line.isEmpty()) continue

                        // Example: "event: error" followed by "data: {...}" makes parseSSEData
                        // receive the event name "error".
                        if (line.startsWith("event:")) {
                            pendingEvent = line.substringAfter("event:").trim()
                            continue
                        }

                        if (line.startsWith("data:")) {
                            receivedSseData = true
                            val jsonPart = line.substringAfter("data:").trim()
                            val event = parseSSEData(jsonPart, pendingEvent)
                            withContext(Dispatchers.Main) {
                                onEvent(event)
                            }

                            // Clearing it makes an event name apply to a single data line.
                            pendingEvent = null

                            // A Done event stops reading even if more bytes remain.
                            if (event is SSEEvent.Done) break

                        } else {
                            // 尚未收到 SSE 数据时，整行 JSON 视为服务端返回的错误结构
                            if (!receivedSseData && line.startsWith("{") && line.endsWith("}")) {
                                try {
                                    val json = org.json.JSONObject(line)
                                    val code = json.optInt("code", 40000)
                                    val message = json.optString("message", "Request failed")
                                    // Example:
                                    // {"code":401,"message":"x","data":{"error":"auth_required"}}
                                    // gives Error(401, "x", "auth_required"). If data exists
                                    // without an error key, optString returns an empty string, so
                                    // the top-level type is never read.
                                    val dataObj = json.optJSONObject("data")
                                    val type = dataObj?.optString("error")
                                        ?: json.optString("type", "error")
                                    withContext(Dispatchers.Main) {
                                        onEvent(SSEEvent.Error(code, message, type))
                                    }
                                    // The first such error ends the stream.
                                    break

                                } catch (_: Exception) {
                                    // 解析失败，忽略
                                }
                            }
                        }
                    }
                }

            } catch (e: CancellationException) {
                // Cancellation is only logged and never passed to onEvent.
                LogUtils.logDebug(TAG, "SSE stream cancelled by user")
            } catch (e: Exception) {
                // Exceptions thrown by onEvent itself also land here and come back as a
                // NetworkError.
                LogUtils.logInfo(TAG, "SSE NetworkError: ${e.message}")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    onEvent(SSEEvent.NetworkError(e))
                }
            } finally {
                withContext(Dispatchers.Main) {
                    onComplete?.invoke()
                }
            }
        }
    }

    /**
     * 统一解析 SSE data 内容
     * @param jsonOrText data 段文本
     * @param eventName 当前事件名（由 event: 指定）
     */
    private fun parseSSEData(jsonOrText: String, eventName: String?): SSEEvent {
        // Matches only the exact text "[DONE]" after trimming.
        if (jsonOrText == "[DONE]") return SSEEvent.Done
        // An empty data line yields Data with raw "" and json null.
        if (jsonOrText.isEmpty()) return SSEEvent.Data(raw = "", json = null, event = eventName)

        // Non-JSON text still produces Data, with its raw text kept and json left null.
        val json = try {
            org.json.JSONObject(jsonOrText)
        } catch (_: Exception) {
            null
        }

        // event: error 时按错误结构解析
        if (eventName == "error" && json != null) {
            val code = json.optInt("code", 50000)
            val msg = json.optString("message", "Unknown error")
            val type = json.optString("type", "error")
            return SSEEvent.Error(code, msg, type)
        }

        return SSEEvent.Data(raw = jsonOrText, json = json, event = eventName)
    }

    /**
     * 记录 SSE 错误事件日志，并返回提示文本
     *
     */
    protected open fun onSSEError(event: SSEEvent): String {
        // The first when only logs; the second builds the text to return. Any other event type
        // returns "Unknown error".
        when (event) {
            is SSEEvent.Error ->
                LogUtils.logInfo(TAG, "SSE Business Error: [${event.type}] code=${event.code}, msg=${event.message}")

            is SSEEvent.HttpError ->
                LogUtils.logInfo(TAG, "SSE HTTP Error: HTTP Error ${event.httpCode}, body=${event.body}")

            is SSEEvent.NetworkError ->
                LogUtils.logInfo(TAG, "SSE Network Error: ${event.exception.localizedMessage ?: "Network error"}")

            else -> Unit
        }
        return when (event) {
            is SSEEvent.Error -> event.message
            is SSEEvent.HttpError -> "HTTP Error ${event.httpCode}"
            is SSEEvent.NetworkError -> event.exception.localizedMessage ?: "Network error"
            else -> "Unknown error"
        }
    }

    /**
     * Only Error events are checked; HttpError and NetworkError never match.
     */
    protected fun isSSEQuotaExceeded(event: SSEEvent): Boolean {
        return event is SSEEvent.Error && event.type == "quota_exceeded"
    }

    /**
     * Same rule as isSSEQuotaExceeded, applied to the type "auth_required".
     */
    protected fun isSSEAuthRequired(event: SSEEvent): Boolean {
        return event is SSEEvent.Error && event.type == "auth_required"
    }

}
