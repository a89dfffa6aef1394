/*
 * Gives ViewModels one place to run network calls in viewModelScope coroutines and to turn server
 * replies into success or error callbacks. Plain requests go through launchNetRequest, which wraps
 * launchCoroutineRequest: the call runs on the IO dispatcher, and the callbacks run on Main. A
 * reply counts as a success only when its code is 20000. Other codes and thrown exceptions go to
 * an error callback, which by default writes the message to netErText. launchStreamRequest reads a
 * server-sent event stream line by line on IO, turns each data line into an SSEEvent with
 * parseSSEData and delivers it on Main; onSSEError turns failure events into display text.
 */
package com.norbelia.total.viewmodel.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import toast.ToastUtils
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetListData
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.utils.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

open class BaseNetAndroidViewModel(val app: Application) : AndroidViewModel(app)  {

    internal val TAG = "BaseNetViewModel"


    /**
     * Written only through setValue, so writes must happen on the main thread; the default error
     * paths satisfy this because their callbacks run on Main.
     */
    private val _netErText = MutableLiveData<String>()
    val netErText: LiveData<String> = _netErText

    private val mLocalTrailMap = hashMapOf<String, String>()


    protected fun clearAsyncRequest() {
        // Cancelling the children of viewModelScope stops every running request, while launches
        // made on it afterwards still run.
        viewModelScope.coroutineContext.cancelChildren()
    }


    /**
     * 协程请求方法。 启动协程方法
     */
    protected fun <T> launchCoroutineRequest(
        requestBlock: suspend () -> T,
        successBlock: (T) -> Unit = {},
        errBlock: (Throwable) -> Unit = {},
        finallyBlock: () -> Unit = {}
    ) {
        // 在主线程启动协程，viewModelScope 的生命周期跟随 ViewModel
        viewModelScope.launch(Dispatchers.Main) {
            // The catch order matters: cancellation is rethrown before the general Throwable
            // branch, so a request cancelled by clearAsyncRequest never reaches errBlock, while
            // finallyBlock still runs.
            try {
                // IO 线程请求
                val data = withContext(Dispatchers.IO) {
                    requestBlock()
                }
                // Runs on Main, because withContext returns to the dispatcher of the launch. An
                // exception thrown inside successBlock is caught below, so errBlock can run after
                // a success callback has partly run.
                successBlock(data)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                LogUtils.logVerbose(TAG, "=====launchCoroutineRequest.err->$e")
                e.printStackTrace()
                // 错误回调
                errBlock.invoke(e)
            } finally {
                // 结束回调
                finallyBlock.invoke()
            }
        }
    }

    /**
     * The checks run in a fixed order: "[DONE]" first, then empty data, then a JSON parse, and
     * only then the error-event test. An empty or "[DONE]" payload under an error event therefore
     * never becomes Error.
     */
    internal fun parseSSEData(data: String, eventName: String?): SSEEvent {
        if (data == "[DONE]") {
            return SSEEvent.Done
        }

        // 处理空数据：用 SSEEvent.Data("", null, event) 表示，由上层根据 event 名称决策。
        if (data.isEmpty()) {
            return SSEEvent.Data("", json = null, event = eventName)
        }

        // 尝试解析为 JSON
        val json = try {
            // Text that is not a JSON object, such as a plain token, makes the constructor throw;
            // json becomes null and the raw text is still kept.
            JSONObject(data)
        } catch (e: Exception) {
            null
        }

        // 处理 event: error — 不管 JSON 内是否含 type 字段，只要 event 是 error 就是错误事件。
        if (eventName == "error") {
            // For eventName "error" with data {"code":40100,"message":"m"}, the result is
            // Error(40100, "m", "error"). If the data is not JSON, the defaults 50000 and "Unknown
            // error" apply.
            val errorCode = json?.optInt("code", 50000) ?: 50000
            val errorMsg  = json?.optString("message", "Unknown error") ?: "Unknown error"
            val errorType = json?.optString("type",  "error") ?: "error"
            return SSEEvent.Error(code = errorCode, message = errorMsg, type = errorType)
        }

        // eventName is null when no event: line came before this data line.
        return SSEEvent.Data(raw = data, json = json, event = eventName)
    }

    /**
     * This two-argument overload is the default errBlock of every check and launch helper below,
     * so overriding it changes how all of them report errors.
     */
    protected open fun onNetRequestErr(code: Int, msg: String) {
        _netErText.value = msg
    }

    protected open fun onNetRequestErr(msg: String) {
        _netErText.value = msg
    }

    /**
     * Returns the mutable LiveData itself, so subclasses can set or post values directly instead
     * of going through onNetRequestErr.
     */
    protected fun get_netErText() = _netErText


    /**
     * 20000 is the only success code in all these checkers. Any other code passes the response's
     * code and message to errBlock.
     */
    protected fun <T : NetResponse> checkNetResponse(
        data: T,
        successBlock: (T) -> Unit = {

        },
        errBlock: (Int, String) -> Unit = this::onNetRequestErr
    ) {
        if (data.code == 20000) {
            successBlock(data)
        } else {
            errBlock.invoke(data.code, data.message)
        }
    }

    protected fun <T> checkNetDataResponse(
        data: NetDataResponse<T>,
        successBlock: (T) -> Unit = {

        },
        errBlock: (Int, String) -> Unit = this::onNetRequestErr
    ) {
        if (data.code == 20000) {
            successBlock(data.data)
        } else {
            errBlock.invoke(data.code, data.message)
        }
    }

    /**
     * Same rule as above, but for paginated replies: the list wrapper in data is handed on, not
     * the whole response.
     */
    protected fun <T> checkNetListDataResponse(
        data: NetPaginationResponse<T>,
        successBlock: (NetListData<T>) -> Unit = {

        },
        errBlock: (Int, String) -> Unit = this::onNetRequestErr
    ) {
        if (data.code == 20000) {
            successBlock(data.data)
        } else {
            errBlock.invoke(data.code, data.message)
        }
    }

    /**
     * A boolean variant with no callbacks, for callers that branch on their own.
     */
    protected fun <T : NetResponse> checkNetResponse(
        data: T
    ): Boolean {
        return data.code == 20000
    }

    /**
     * 通用网络一站式协程调度接口
     */
    protected fun <T : NetResponse> launchNetRequest(
        requestBlock: suspend () -> T,   //请求方法
        successBlock: (T) -> Unit = {},  //成功回调
        errBlock: (Int, String) -> Unit = this::onNetRequestErr,   //错误回调
    ) {
        // Failures reach errBlock in two forms: a server code other than 20000 passes that code
        // and message, and a thrown exception passes -9 with the exception's message.
        launchCoroutineRequest(requestBlock,
            successBlock = { response ->
                // 处理返回成功
                if (response.code == 20000) {
                    successBlock.invoke(response)
                } else {
                    // 服务端返回错误状态
                    LogUtils.logInfo(
                        TAG,
                        "launchNetRequest code:${response.code} message:${response.message}"
                    )
                    // 40000 时提示服务端返回的消息
                    if (response.code == 40000) {
                        if (!response.message.isNullOrEmpty()) {
                            ToastUtils.show(response.message)
                        }
                    }
                    // Reached for every non-20000 code. For 40000 with message "x", the toast
                    // shows "x" and errBlock still gets (40000, "x"), so the default handler also
                    // writes "x" to netErText.
                    errBlock(response.code, response.message)
                }
            },
            errBlock = { throwable ->
                // 处理网络请求异常
                throwable.printStackTrace()

                LogUtils.logInfo(
                    TAG,
                    "launchNetRequest throwable message:${throwable.message}"
                )
                errBlock.invoke(-9, throwable.message.toString())
            }
        )
    }

    /**
     * Only Error events carry a type, so every other event gives false.
     */
    protected fun isSSEQuotaExceeded(event: SSEEvent): Boolean {
        return event is SSEEvent.Error && event.type == "quota_exceeded"
    }

    protected fun isSSEAuthRequired(event: SSEEvent): Boolean {
        return event is SSEEvent.Error && event.type == "auth_required"
    }

    /**
     * 流式请求（SSE）方法：在 IO 线程执行请求，事件在 UI 线程回调。
     */
    protected fun launchStreamRequest(
        requestBlock: suspend () -> Response<ResponseBody>,
        onEvent: suspend (SSEEvent) -> Unit,
        onComplete: (suspend () -> Unit)? = null
    ): Job {
        // 协程开始
        return viewModelScope.launch(Dispatchers.IO) {
            // The returned Job belongs to viewModelScope, so cancelling it or calling
            // clearAsyncRequest stops the read loop.
            try {
                // IO线程执行请求
                val response = requestBlock()

                // An HTTP failure produces a single HttpError event with the error body read as
                // text. The early return still passes through the finally block and onComplete.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    LogUtils.logInfo(TAG, "SSE HTTP Error: ${response.code()}, body=$errorBody")
                    withContext(Dispatchers.Main) {
                        onEvent(SSEEvent.HttpError(response.code(), errorBody))
                    }
                    return@launch
                }

                val body = response.body()
                if (body == null) {
                    LogUtils.logInfo(TAG, "SSE response body is null")
                    // 响应成功但没有响应体时按 HttpError 回调
                    withContext(Dispatchers.Main) {
                        onEvent(SSEEvent.HttpError(response.code(), "Empty response body"))
                    }
                    return@launch
                }

                // use {} 扩展函数：确保始终关闭 source
                body.source().use { src ->
                    var currentEvent: String? = null

                    // readUtf8Line returns null at end of input. Lines that start with neither
                    // "event:" nor "data:", such as blank separator lines, are skipped.
                    while (!src.exhausted()) {
                        val line = src.readUtf8Line() ?: break
                        // 处理 event: 行
                        if (line.startsWith("event:")) {
                            // The name stays in effect only until the next data line, which resets
                            // it after use.
                            currentEvent = line.substringAfter("event:").trim()
                            continue
                        }

                        // 处理 data: 行
                        if (line.startsWith("data:")) {
                            // Each data line is parsed on its own, so an event spread over several
                            // data lines reaches onEvent as several events.
                            val data = line.substringAfter("data:").trim()
                            val event = parseSSEData(data, currentEvent)

                            // 事件回调
                            withContext(Dispatchers.Main) {
                                // onEvent suspends the loop, so the next line is read only after
                                // the handler on Main returns.
                                onEvent(event)
                            }

                            // 检查终止条件
                            if (event is SSEEvent.Done) break
                            // 消费后重置 event 标记，避免影响后续事件解析
                            currentEvent = null
                        }
                    }
                }
            } catch (e: CancellationException) {
                // 协程被取消时只记录日志，不回调错误事件
                LogUtils.logDebug(TAG, "SSE stream cancelled by user")
            } catch (e: Exception) {
                // Read or connection failures after the request started end the stream as a single
                // NetworkError event.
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
     * Turns failure events into display text: HttpError 503 gives "HTTP Error 503", and a
     * NetworkError with no localized message gives "Network error". Data and Done fall through to
     * "Unknown error".
     */
    protected open fun onSSEError(event: SSEEvent): String {
        return when (event) {
            is SSEEvent.Error -> {
                LogUtils.logInfo(TAG, "SSE Business Error: [${event.type}] code=${event.code}, msg=${event.message}")
                event.message
            }
            is SSEEvent.HttpError -> {
                val msg = "HTTP Error ${event.httpCode}"
                LogUtils.logInfo(TAG, "SSE HTTP Error: $msg, body=${event.body}")
                msg
            }
            is SSEEvent.NetworkError -> {
                val msg = event.exception.localizedMessage ?: "Network error"
                LogUtils.logInfo(TAG, "SSE Network Error: $msg")
                msg
            }
            else -> "Unknown error"
        }
    }
}
