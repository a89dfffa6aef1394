/*
 * Wraps the UMVerify one-click login SDK behind a state machine held in the volatile state field,
 * which every public path reads to decide whether to initialize, prefetch, open the authorization
 * page or refuse. Builder.build creates the helper on the application context and runs initialize
 * at once, which registers the token listener, sets the auth key read from AdminParamResolver and
 * starts refreshPrefetch. login either opens the page directly from PREFETCHED or first prefetches
 * and waits briefly on a background thread. launchAuthPage stores the caller's listener in
 * ResultDispatcher, and the SDK's token and UI-click callbacks later report through it, after
 * which the slot is emptied. onDestroy calls release, which closes the page and returns the state
 * to UNINITIALIZED.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources.ResourceIds
import toast.ToastUtils
import com.norbelia.total.bean.LoginResult
import com.norbelia.total.interfacee.LoginResultListener
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Log tag shared by every LogUtils and android.util.Log call in the helper.
 */
private const val TAG = "UmVerifyUtils"

/**
 * 友盟一键登录工具类
 * 用于处理友盟SDK的初始化、预取号、登录授权等完整生命周期
 */
class UmVerifyLoginHelper private constructor(
    private val appContext: Context
) : DefaultLifecycleObserver {

    // 登录状态
    enum class AuthState {
        UNINITIALIZED, // 未初始化
        INITIALIZING,  // 初始化中
        INITIALIZED,   // 已初始化（SDK初始化完成，可预取）
        PREFETCHING,   // 预取号中
        /**
         * Only this state lets login go straight to launchAuthPage; refreshPrefetch moves it back
         * to INITIALIZED before starting another prefetch.
         */
        PREFETCHED,    // 预取号完成（可调起授权页）
        /**
         * Entered by launchAuthPage. login refuses to open a second page here and refreshPrefetch
         * does nothing; the SDK callbacks or the launch failure path move the state on.
         */
        AUTHORIZING,   // 授权页展示中
        /**
         * Set when the auth key is missing or SDK setup throws. login and refreshPrefetch both
         * refuse from here, and only release changes it, to UNINITIALIZED.
         */
        ERROR          // 错误状态
    }

    // 登录异常类
    class LoginException(
        override val message: String,
        private val code: String = "",
        override val cause: Throwable? = null
    ) : Exception(message, cause)

    // 私有变量
    private lateinit var verifyHelper: UMVerifyHelper
    /**
     * Volatile because SDK callbacks and the polling threads started in login read and write it on
     * other threads, and each write must be seen by the others' loops.
     */
    @Volatile
    private var state: AuthState = AuthState.UNINITIALIZED
    /**
     * Holds the listener of the attempt that opened the authorization page; SDK token callbacks
     * and UI clicks report through it, and a report made while it holds no listener does nothing.
     */
    private val resultDispatcher = ResultDispatcher()

    /**
     * Static entry points: a helper is obtained only through builderFor and Builder.build, since
     * the constructor is private.
     */
    companion object {
        /**
         * 创建Builder，使用ApplicationContext
         */
        fun builderFor(context: Context): Builder {
            // The application context is taken so the helper keeps it rather than the Activity or
            // other Context passed in.
            return Builder(context.applicationContext)
        }

        /**
         * 检查AuthKey是否配置
         */
        fun isAuthKeyConfigured(): Boolean {
            // Reads the same um_sdk_auth_info parameter that initialize passes to setAuthSDKInfo;
            // TextUtils.isEmpty is true for null or empty, matching the isNullOrEmpty check there,
            // so true here means initialize will not take its missing-key branch.
            return !TextUtils.isEmpty(AdminParamResolver.getParam("um_sdk_auth_info"))
        }
    }

    // Builder类，支持链式调用
    class Builder(private val context: Context) {
        /**
         * No-op default, so build works even when setListener is never called.
         */
        private var listener: () -> Unit = {}

        /**
         * 初始化或预取号失败时的回调
         */
        fun setListener(listener: () -> Unit): Builder {
            this.listener = listener
            return this
        }

        /**
         * 构建并初始化工具类
         */
        fun build(): UmVerifyLoginHelper {
            // build always runs initialize before returning, so the SDK instance, auth key and
            // first prefetch are all started by then; the failure listener may fire inside
            // initialize, before build returns, or later from the prefetch callback.
            val helper = UmVerifyLoginHelper(context)
            helper.initialize(listener)
            return helper
        }
    }

    // 初始化方法
    private fun initialize(onFailed: () -> Unit) {
        // Re-entry guard. initialize is private and called only by build on a fresh instance, so
        // on that path the state is still UNINITIALIZED.
        if (state == AuthState.INITIALIZED || state == AuthState.PREFETCHED) {
            return
        }

        if (state == AuthState.INITIALIZING) {
            return
        }

        // Set before SDK setup so the guard above sees the call in progress.
        setState(AuthState.INITIALIZING)

        try {
            // 获取UMVerifyHelper实例
            verifyHelper = UMVerifyHelper.getInstance(appContext, object : UMTokenResultListener {
                // The SDK delivers both authorization-page events and the final token through this
                // callback, so a non-empty payload goes to processLoginToken, which tells them
                // apart by its code field.
                override fun onTokenSuccess(data: String?) {
                    // 返回内容含登录token，日志中只记录长度
                    LogUtils.logInfo(TAG, "onTokenSuccess: ${if (data == null) "null" else "length=${data.length}"}")

                    // The payload may hold the login token, which is why the log line above
                    // records only its length.
                    if (!data.isNullOrEmpty()) {
                        processLoginToken(data)
                        return
                    }
                    // An empty payload ends the attempt: back to INITIALIZED, so the next login
                    // prefetches again.
                    setState(AuthState.INITIALIZED)

                    val error = LoginException("Login failed: token is empty")
                    // Reaches the listener stored by launchAuthPage, if one is set, and then
                    // empties the dispatcher.
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, "onTokenSuccess: token is empty")
                    ToastUtils.showToast(appContext.getString(ResourceIds.tokenEmpty))
                }

                // Each failure first returns the state to INITIALIZED, so the next login call
                // starts a new prefetch rather than reopening the page.
                override fun onTokenFailed(data: String?) {
                    setState(AuthState.INITIALIZED)

                    try {
                        // Payloads containing a brace are parsed as JSON and dispatched by their
                        // code field; any other payload is compared as a bare code string below. A
                        // brace payload that is not valid JSON throws and ends in the catch block.
                        if (data != null && data.contains("{")) {
                            val json = JSONObject(data)
                            val code = json.optString("code", "")
                            val msg = json.optString("msg", "")
                            // Example: {"code":"600008","msg":"x"} gives LoginException("Cellular
                            // network not enabled: x", "600008") and the cellularNotEnabled toast.
                            when (code) {
                                "700000" -> {
                                    // Codes 700000 and 600031 fail without a toast in this JSON
                                    // path.
                                    resultDispatcher.fail(LoginException("User canceled login", code))
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=User canceled login")
                                }
                                "600007" -> {
                                    val error = LoginException("No SIM card detected: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.noSimCard))
                                }
                                "600008" -> {
                                    val error = LoginException("Cellular network not enabled: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.cellularNotEnabled))
                                }
                                "600009" -> {
                                    val error = LoginException("Unable to determine carrier: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.carrierUnknown))
                                }
                                "600010" -> {
                                    val error = LoginException("Unknown exception: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.unknownException))
                                }
                                "600012" -> {
                                    val error = LoginException("Prefetching failed: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.prefetchFailed))
                                }
                                "600013", "600014" -> {
                                    val error = LoginException("Carrier maintenance upgrade: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.carrierMaintenance))
                                }
                                "600015" -> {
                                    val error = LoginException("Interface timeout: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.interfaceTimeout))
                                }
                                "600031" -> {
                                    resultDispatcher.fail(LoginException("Network error", code))
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=Network error")
                                }
                                else -> {
                                    // For a code not listed, the message carries msg rather than
                                    // the code; the code is kept only in the exception's code
                                    // field.
                                    val error = LoginException("Login failed, error code: $msg", code)
                                    resultDispatcher.fail(error)
                                    LogUtils.logInfo(TAG, "onTokenFailed: JSON code=$code, msg=${error.message}")
                                    ToastUtils.showToast(appContext.getString(ResourceIds.loginFailedWithCode, msg))
                                }
                            }
                            // Returns so the bare-string handling below does not dispatch a second
                            // failure.
                            return
                        }

                        // Whole-string match on the raw payload; null falls to else, giving "Login
                        // failed, error code: null" with code "unknown".
                        val msg = when (data) {
                            "700000" -> "User canceled login"
                            "600031" -> "Network error"
                            else -> "Login failed, error code: $data"
                        }
                        val error = LoginException(msg, data ?: "unknown")
                        resultDispatcher.fail(error)
                        LogUtils.logInfo(TAG, "onTokenFailed: code: $data msg: $msg")

                        // 错误提示
                        if (data == "600031") {
                            // A bare 600031 shows the prefetchFailed toast instead of the generic
                            // one, whereas the JSON path shows no toast for it.
                            ToastUtils.showToast(appContext.getString(ResourceIds.prefetchFailed))
                            return
                        }
                        ToastUtils.showToast(appContext.getString(ResourceIds.loginFailedWithCode, msg))
                    } catch (e: Exception) {
                        // Reached when a brace payload fails to parse; it still dispatches one
                        // failure carrying the raw payload in its message.
                        val msg = "Login failed, error code: $data"
                        val error = LoginException(msg, data ?: "unknown")
                        resultDispatcher.fail(error)
                        LogUtils.logInfo(TAG, "onTokenFailed: code: $data msg: $msg, parse error: ${e.message}")
                        ToastUtils.showToast(appContext.getString(ResourceIds.loginFailedWithCode, msg))
                    }
                }
            })

            // Read after getInstance, so the SDK instance exists even when the key is missing.
            val authKey = AdminParamResolver.getParam("um_sdk_auth_info")

            // A null or empty key skips all SDK configuration and takes the ERROR branch below.
            if (!authKey.isNullOrEmpty()) {
                // 设置授权信息
                verifyHelper.setAuthSDKInfo(authKey)

                // 设置UI点击监听器，处理取消和切换
                verifyHelper.setUIClickListener { code, context, jsonString ->
                    LogUtils.logDebug(TAG, "setUIClickListener: code=$code, jsonString=$jsonString")

                    // Both handled clicks close the page, reset to INITIALIZED and report
                    // onCancel, so the caller sees a cancel rather than a failure; any later
                    // failure report for the same attempt finds the dispatcher already emptied.
                    when {
                        code == "700000" -> {
                            // 用户点击登录页取消
                            verifyHelper.quitLoginPage()
                            setState(AuthState.INITIALIZED)
                            resultDispatcher.cancel()
                            LogUtils.logDebug(TAG, "User canceled login")
                        }
                        code == "700001" -> {
                            // 用户点击切换到其他登录方式
                            verifyHelper.quitLoginPage()
                            setState(AuthState.INITIALIZED)
                            resultDispatcher.cancel()
                            LogUtils.logDebug(TAG, "User switched to other login method")
                        }
                        else -> {
                            // Other click codes are only logged; state and listener stay as they
                            // are.
                            LogUtils.logDebug(TAG, "Unknown UI click event: $code")
                        }
                    }
                }

                // INITIALIZED must be set before refreshPrefetch, which silently returns from
                // INITIALIZING; from here it moves on to PREFETCHING.
                setState(AuthState.INITIALIZED)
                // 立即开始预取号
                refreshPrefetch(onFailed)
            } else {
                // onFailed runs synchronously inside build, so the callback cannot reach the
                // helper through build's return value yet.
                setState(AuthState.ERROR)
                onFailed()
                LogUtils.logInfo(TAG, "Initialization failed: key not configured")
            }
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "Initialization failed: ${e.message}")
            setState(AuthState.ERROR)
            onFailed()
        }
    }

    // 统一收口状态流转
    private fun setState(newState: AuthState) {
        // The only writer of state besides its initializer, so the debug log records every
        // transition in order.
        LogUtils.logDebug(TAG, "State change: $state -> $newState")
        state = newState
    }

    // 解析授权页返回的结果
    private fun processLoginToken(data: String) {
        // The code field picks the branch. Most failure codes return to INITIALIZED, fail the
        // dispatcher and show a toast; 600001 and 600024 only log, leaving state and listener
        // untouched so a later callback can still report.
        try {
            val json = JSONObject(data)
            val code = json.optString("code", "")
            // When msg is absent, the localized defaultErrorMsg is used in the messages below.
            val msg = json.optString("msg", appContext.getString(ResourceIds.defaultErrorMsg))

            LogUtils.logDebug(TAG, "processLoginToken: code=$code, msg=$msg")

            when (code) {
                "600011" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Failed to get token: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(ResourceIds.oneClickLoginFailed)
                }
                "600002" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Failed to launch authorization page: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(ResourceIds.oneClickLoginFailed)
                }
                "600004" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Failed to get carrier configuration: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(ResourceIds.oneClickLoginFailed)
                }
                "600005" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Mobile terminal is not secure: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(ResourceIds.terminalNotSecure)
                }
                "600007" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("No SIM card detected: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.noSimCard))
                }
                "600008" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Cellular network not enabled: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.cellularNotEnabled))
                }
                "600009" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Unable to determine carrier: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.carrierUnknown))
                }
                "600010" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Unknown exception: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.unknownException))
                }
                "600012" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Prefetching failed: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.prefetchFailed))
                }
                "600013", "600014" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Carrier maintenance upgrade: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.carrierMaintenance))
                }
                "600015" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Interface timeout: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.interfaceTimeout))
                }
                "600023" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Custom widget loading timeout: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.widgetLoadTimeout))
                }
                "600024" -> {
                    LogUtils.logDebug(TAG, "Terminal supports authentication: $msg")
                }
                "600025" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Terminal does not support authentication: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.authNotSupported))
                }
                "600021" -> {
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Carrier has been switched: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.carrierSwitched))
                    // Starts a new prefetch right after the failure; the state is INITIALIZED by
                    // then, so refreshPrefetch proceeds, with its default no-op onFailed.
                    refreshPrefetch()
                }
                "600000" -> {
                    // 只解析基础字段，不做深度处理
                    val token = json.optString("token", "")
                    // The raw vendorName is passed through unchanged, empty when missing.
                    val operator = json.optString("vendorName", "")

                    // An empty token sets the state to INITIALIZED, which leaves the helper ready
                    // to prefetch again.
                    if (token.isEmpty()) {
                        setState(AuthState.INITIALIZED)
                        // Unlike the other failures this exception carries no code.
                        val error = LoginException(appContext.getString(ResourceIds.tokenEmpty))
                        resultDispatcher.fail(error)
                        LogUtils.logInfo(TAG, error.message)
                        ToastUtils.showToast(ResourceIds.oneClickLoginFailed)
                    } else {
                        LogUtils.logDebug(TAG, "Login successful, carrier: $operator")

                        // 直接结束授权页并返回原始结果
                        val loginResult = LoginResult(token, operator, json.toString())
                        // The page is closed before success is reported, so onSuccess runs after
                        // quitLoginPage.
                        verifyHelper.quitLoginPage()

                        // 标记为已预取号状态
                        setState(AuthState.PREFETCHED)

                        // Called after the state becomes PREFETCHED, so when onSuccess runs a
                        // later login goes straight to launchAuthPage without prefetching.
                        resultDispatcher.succeed(loginResult)
                    }
                }
                "600001" -> {
                    // 授权页拉起成功
                    LogUtils.logDebug(TAG, "Authorization page launch successful: $msg")
                }
                else -> {
                    // Unlisted codes: the message uses msg, and the toast formats
                    // loginFailedWithCode with it.
                    setState(AuthState.INITIALIZED)
                    val error = LoginException("Login failed, error code: $msg", code)
                    resultDispatcher.fail(error)
                    LogUtils.logInfo(TAG, error.message)
                    ToastUtils.showToast(appContext.getString(ResourceIds.loginFailedWithCode, msg))
                }
            }
        } catch (e: Exception) {
            // Reached when a non-empty payload is not valid JSON; the attempt fails and the state
            // returns to INITIALIZED.
            setState(AuthState.INITIALIZED)
            val error = LoginException("Failed to parse token: ${e.message}", "", e)
            resultDispatcher.fail(error)
            // 返回内容可能含登录token，日志中只记录长度
            LogUtils.logInfo(TAG, "Failed to parse token response, length=${data.length}")
            LogUtils.logInfo(TAG, "Parse error: ${e.message}")
            LogUtils.logInfo(TAG, "Stack trace: ${Log.getStackTraceString(e)}")
            // The toast shows the parse exception's message, not the payload, since the payload
            // may hold the token.
            ToastUtils.showToast(appContext.getString(ResourceIds.loginFailedWithCode, e.message ?: "Unknown error"))
        }
    }

    // 登录入口
    fun login(activity: Activity, listener: LoginResultListener) {
        // Results reach the listener either directly from this method or later through
        // resultDispatcher once launchAuthPage has stored it.
        LogUtils.logInfo(TAG, "login with listener")

        // 状态校验
        when (state) {
            // Rejected at once with a toast; no initialization is retried from here.
            AuthState.UNINITIALIZED, AuthState.INITIALIZING -> {
                listener.onFailure(LoginException("One-click login component is uninitialized or initializing"))
                ToastUtils.showToast(ResourceIds.loginNotInitialized)
                return
            }
            // ERROR gets the same message and toast as the uninitialized states.
            AuthState.ERROR -> {
                listener.onFailure(LoginException("One-click login component is uninitialized or initializing"))
                ToastUtils.showToast(ResourceIds.loginNotInitialized)
                return
            }
            // No toast, and the listener already stored for the open page is not replaced; this
            // caller gets its failure directly.
            AuthState.AUTHORIZING -> {
                LogUtils.logInfo(TAG, "Authorization page already exists, cannot launch again")
                listener.onFailure(LoginException("Authorization page already exists, cannot launch again"))
                return
            }
            // Another prefetch is already running, so this call only waits for it and starts none
            // of its own.
            AuthState.PREFETCHING -> {
                LogUtils.logDebug(TAG, "Prefetching in progress, waiting briefly...")
                // 启动后台线程等待预取完成，避免阻塞 UI
                Thread {
                    // Polls every 50 ms for at most 10 rounds, 500 ms in total, then continues on
                    // the UI thread.
                    var waitTime = 0
                    while (state == AuthState.PREFETCHING && waitTime < 500) { // 最多等待500毫秒
                        Thread.sleep(50)
                        waitTime += 50
                    }
                    // 在主线程中继续处理登录逻辑
                    activity.runOnUiThread {
                        // Any state other than PREFETCHED after the wait, including INITIALIZED
                        // after a failed prefetch, gives the "try again later" failure.
                        if (state == AuthState.PREFETCHED) {
                            LogUtils.logDebug(TAG, "Prefetch completed while waiting, proceeding with login")
                            // 预取号完成，直接调起授权页
                            launchAuthPage(activity, listener)
                        } else {
                            listener.onFailure(LoginException("Prefetching in progress, please try again later"))
                            ToastUtils.showToast(appContext.getString(ResourceIds.prefetchInProgress))
                        }
                    }
                }.start()
                return
            }
            // Starts a prefetch, then two paths may try to open the page: the SDK success callback
            // and a polling thread. The AtomicBoolean onceFlag lets only the first of them to
            // claim it act.
            AuthState.INITIALIZED -> {
                // 启动预取号
                LogUtils.logDebug(TAG, "Starting prefetch before login")

                // 使用 AtomicBoolean 防止多次回调
                val onceFlag = AtomicBoolean(false)

                // Local to this call so its results go only to this caller's listener, unlike the
                // listener in refreshPrefetch.
                val preLoginListener = object : UMPreLoginResultListener {
                    override fun onTokenSuccess(data: String?) {
                        Log.i(TAG, "Prefetching successful: $data")
                        LogUtils.logWarn(TAG, "Prefetching successful, carrier: ${data ?: "unknown"}")
                        // Set before posting to the UI thread so the polling thread can also
                        // observe PREFETCHED.
                        setState(AuthState.PREFETCHED)
                        activity.runOnUiThread {
                            // 确保只执行一次预取号成功后的登录逻辑
                            if (onceFlag.compareAndSet(false, true)) {
                                LogUtils.logDebug(TAG, "Prefetch completed, proceeding with login immediately")
                                // Runs only if the poller has not already claimed onceFlag.
                                launchAuthPage(activity, listener)
                            }
                        }
                    }

                    // vendor is parsed as JSON only for logging; the caller always gets the same
                    // generic prefetch failure whatever the code.
                    override fun onTokenFailed(vendor: String?, info: String?) {
                        Log.e(TAG, "Prefetching failed: $vendor, $info")
                        try {
                            if (vendor != null && vendor.contains("{")) {
                                val json = JSONObject(vendor)
                                val code = json.optString("code", "")
                                val msg = json.optString("msg", "")
                                Log.e(TAG, "Prefetching failed: JSON code=$code, msg=$msg")
                                LogUtils.logInfo(TAG, "Prefetching failed: code=$code, msg=$msg")
                            } else {
                                LogUtils.logInfo(TAG, "Prefetching failed: $vendor, $info")
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Prefetching failed: parse error: ${e.message}")
                            LogUtils.logInfo(TAG, "Prefetching failed: parse error: ${e.message}")
                        }

                        // Back to INITIALIZED first, so the poller's two branches both miss and
                        // leave reporting to this callback.
                        setState(AuthState.INITIALIZED)
                        activity.runOnUiThread {
                            // 确保只执行一次预取号失败后的清理逻辑
                            if (onceFlag.compareAndSet(false, true)) {
                                // Claimed through onceFlag, so a poller that already reported
                                // "still in progress" suppresses this second report.
                                listener.onFailure(LoginException("Prefetching failed, unstable network connection"))
                                ToastUtils.showToast(appContext.getString(ResourceIds.prefetchFailed))
                            }
                        }
                    }
                }

                // 启动预取号
                try {
                    LogUtils.logDebug(TAG, "Starting prefetch process with custom callback")
                    // Set before the SDK call, so a callback arriving even synchronously
                    // overwrites it rather than being overwritten.
                    setState(AuthState.PREFETCHING)

                    // The result arrives through preLoginListener, not a return value.
                    verifyHelper.accelerateLoginPage(3000, preLoginListener)

                    // 启动后台线程等待预取完成，避免阻塞 UI
                    Thread {
                        // Same 50 ms by 10 rounds polling as the PREFETCHING branch.
                        var waitTime = 0
                        while (state == AuthState.PREFETCHING && waitTime < 500) { // 最多等待500毫秒
                            Thread.sleep(50)
                            waitTime += 50
                        }
                        // 在主线程中处理结果
                        activity.runOnUiThread {
                            // 检查当前状态是否允许进行登录
                            if (state == AuthState.PREFETCHED && onceFlag.compareAndSet(false, true)) {
                                // Example: prefetch succeeds at 120 ms; the SDK callback sets
                                // PREFETCHED and posts, the poller sees PREFETCHED at its 150 ms
                                // check and posts too, and whichever runnable runs first wins
                                // onceFlag and opens the page while the other does nothing.
                                LogUtils.logDebug(TAG, "Prefetch completed while waiting, proceeding with login")
                                launchAuthPage(activity, listener)
                            } else if (state == AuthState.PREFETCHING && onceFlag.compareAndSet(false, true)) {
                                // If the state is INITIALIZED here, neither branch runs and the
                                // failure callback does the reporting.
                                LogUtils.logDebug(TAG, "Prefetch still in progress after waiting, showing message")
                                listener.onFailure(LoginException("Preparing login environment, please try again later"))
                                ToastUtils.showToast(appContext.getString(ResourceIds.prefetchInProgress))
                            }
                        }
                    }.start()

                    // The outcome is delivered later by the callbacks or the poller, never by this
                    // return.
                    return
                } catch (e: Exception) {
                    // Covers exceptions thrown synchronously by accelerateLoginPage; the state is
                    // reset and the caller is failed directly.
                    LogUtils.logInfo(TAG, "Prefetching exception: ${e.message}")
                    LogUtils.logInfo(TAG, "Stack trace: ${Log.getStackTraceString(e)}")
                    setState(AuthState.INITIALIZED)
                    listener.onFailure(LoginException("Prefetching failed, unstable network connection"))
                    ToastUtils.showToast(appContext.getString(ResourceIds.prefetchFailed))
                    return
                }
            }
            // Skips prefetching; the earlier prefetch, from initialize, refreshPrefetch or a
            // previous success, is relied on.
            AuthState.PREFETCHED -> {
                // 已预取号，直接调起授权页
                launchAuthPage(activity, listener)
                return
            }
        }
    }

    /**
     * 简化版登录方式，适用于只需要成功/失败回调的场景
     */
    fun loginWithCallbacks(
        activity: Activity,
        onSuccess: (LoginResult) -> Unit,
        onFailure: (LoginException) -> Unit,
        onCancel: () -> Unit
    ) {
        // Adapts the three lambdas into a LoginResultListener and takes the same path as login.
        val listener = LoginCallbacks(onSuccess, onFailure, onCancel)
        login(activity, listener)
    }

    /**
     * 把三个回调函数包装成登录回调
     */
    private class LoginCallbacks(
        private val successCallback: (LoginResult) -> Unit,
        private val failureCallback: (LoginException) -> Unit,
        private val cancelCallback: () -> Unit
    ) : LoginResultListener {
        override fun onSuccess(result: LoginResult) {
            successCallback(result)
        }

        override fun onFailure(error: LoginException) {
            failureCallback(error)
        }

        override fun onCancel() {
            cancelCallback()
        }
    }

    // 单次回调调度器
    private class ResultDispatcher {
        /**
         * One slot; setListener replaces a previous listener without notifying it.
         */
        private var listener: LoginResultListener? = null

        fun setListener(listener: LoginResultListener) {
            this.listener = listener
        }

        /**
         * Notifies the current listener, if any, then empties the slot; with the slot empty the
         * call does nothing, which is the fate of reports that come after a cancel or an earlier
         * result.
         */
        fun succeed(result: LoginResult) {
            listener?.onSuccess(result)
            clear()
        }

        fun fail(error: LoginException) {
            listener?.onFailure(error)
            clear()
        }

        fun cancel() {
            listener?.onCancel()
            clear()
        }

        /**
         * Also called by launchAuthPage on a launch exception and by release.
         */
        fun clear() {
            listener = null
        }
    }

    // 调起授权页的核心方法
    private fun launchAuthPage(activity: Activity, listener: LoginResultListener) {
        // The listener is stored before getLoginToken so results from the token callbacks find it.
        resultDispatcher.setListener(listener)
        setState(AuthState.AUTHORIZING)

        try {
            // The outcome is reported through the UMTokenResultListener given to getInstance in
            // initialize, not by a return value.
            verifyHelper.getLoginToken(activity, 5000)
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "Authorization page display exception: ${e.message}")
            LogUtils.logInfo(TAG, "Stack trace: ${Log.getStackTraceString(e)}")
            // Returns to PREFETCHED, so the next login tries to open the page again without a new
            // prefetch.
            setState(AuthState.PREFETCHED) // 回到可调起状态
            val message = e.message ?: "Unknown error"
            // Reported straight to the listener rather than through the dispatcher, which is then
            // emptied so a late SDK callback for this attempt reaches no one.
            listener.onFailure(LoginException("Authorization page display exception: $message", cause = e))
            ToastUtils.showToast(appContext.getString(ResourceIds.loginFailedWithCode, message))
            resultDispatcher.clear()
        }
    }

    /**
     * Public; initialize calls it with build's listener and the 600021 branch with the no-op
     * default. Success here only sets PREFETCHED and opens no page. onFailed runs on refusal from
     * UNINITIALIZED or ERROR, on the failure callback and on an exception, but not when the call
     * is skipped for AUTHORIZING, PREFETCHING or INITIALIZING.
     */
    fun refreshPrefetch(onFailed: () -> Unit = {}) {
        // 授权页展示中不刷新预取号
        if (state == AuthState.AUTHORIZING) {
            LogUtils.logInfo(TAG, "Authorization page is displayed, cannot refresh prefetching")
            return
        }

        // 未初始化或错误状态下无法刷新预取号
        if (state == AuthState.UNINITIALIZED || state == AuthState.ERROR) {
            LogUtils.logInfo(TAG, "Component is not initialized, cannot refresh prefetching")
            onFailed()
            return
        }

        // 允许在 INITIALIZED 或 PREFETCHED 状态下刷新预取号
        if (state != AuthState.INITIALIZED && state != AuthState.PREFETCHED) {
            // PREFETCHING or INITIALIZING: returns silently, so a running prefetch is not started
            // twice.
            return
        }

        LogUtils.logDebug(TAG, "Refreshing prefetch, current state: $state")

        // 如果当前是 PREFETCHED 状态，先重置为 INITIALIZED，避免状态不一致
        if (state == AuthState.PREFETCHED) {
            // Reset so a failure in the new prefetch cannot leave a stale PREFETCHED behind.
            setState(AuthState.INITIALIZED)
        }

        val preLoginListener = object : UMPreLoginResultListener {
            override fun onTokenSuccess(data: String?) {
                Log.i(TAG, "Prefetching successful: $data")
                LogUtils.logWarn(TAG, "Prefetching successful, carrier: ${data ?: "unknown"}")
                // Only records readiness; a later login from PREFETCHED opens the page.
                setState(AuthState.PREFETCHED)
            }

            override fun onTokenFailed(vendor: String?, info: String?) {
                Log.e(TAG, "Prefetching failed: $vendor, $info")
                try {
                    if (vendor != null && vendor.contains("{")) {
                        val json = JSONObject(vendor)
                        val code = json.optString("code", "")
                        val msg = json.optString("msg", "")
                        Log.e(TAG, "Prefetching failed: JSON code=$code, msg=$msg")
                        LogUtils.logInfo(TAG, "Prefetching failed: code=$code, msg=$msg")
                    } else {
                        LogUtils.logInfo(TAG, "Prefetching failed: $vendor, $info")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Prefetching failed: parse error: ${e.message}")
                    LogUtils.logInfo(TAG, "Prefetching failed: parse error: ${e.message}")
                }

                // Back to INITIALIZED so a later login or refresh starts a fresh prefetch.
                setState(AuthState.INITIALIZED)
                onFailed()
            }
        }

        // 启动预取号
        try {
            LogUtils.logDebug(TAG, "Starting prefetch process with custom callback")
            // Set before the SDK call, for the same ordering reason as in login.
            setState(AuthState.PREFETCHING)

            verifyHelper.accelerateLoginPage(3000, preLoginListener)
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "Prefetching exception: ${e.message}")
            LogUtils.logInfo(TAG, "Stack trace: ${Log.getStackTraceString(e)}")
            setState(AuthState.INITIALIZED)
            onFailed()
        }
    }

    // 资源释放方法
    private fun release() {
        // Errors are only logged; if a step throws, the steps after it are skipped and the state
        // may stay unchanged.
        try {
            // The page is closed only while it is shown; this state implies verifyHelper was
            // assigned.
            if (state == AuthState.AUTHORIZING) {
                verifyHelper.quitLoginPage()
            }
            // Guards the case where getInstance threw in initialize and verifyHelper was never
            // assigned.
            if (::verifyHelper.isInitialized) {
                verifyHelper.removeAuthRegisterXmlConfig()
            }
            resultDispatcher.clear()
            // initialize is never rerun after this; login reports not initialized, and a fresh
            // helper must come from Builder.build.
            setState(AuthState.UNINITIALIZED)
        } catch (e: Exception) {
            LogUtils.logInfo(TAG, "Release error: ${e.message}")
        }
    }

    // 生命周期观察者实现
    override fun onCreate(owner: LifecycleOwner) {
        // These overrides only call the default implementations; onDestroy is the only one that
        // adds behavior.
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Nothing in this class calls addObserver; release runs here only if a caller registers the
     * helper with a Lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
