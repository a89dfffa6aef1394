/*
 * Runs the login flow around AGLoginActivity and passes its outcome to listeners. Global listeners
 * are weak references in callbacks and are told of results on the main thread by notifySuccess and
 * notifyFailure. An ActivityLogin from forActivity carries one optional direct callback for a
 * single request. The loginInProgress flag, guarded by lock, allows one started login page at a
 * time. It is set in startLogin and cleared by a notify call, by the result check after the user
 * returns, by the caller's destruction, or by a five-minute timeout.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources.ResourceIds
import toast.ToastUtils
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * 登录状态管理器
 * 用于统一处理用户登录流程，并管理登录回调
 * 支持多回调、页面生命周期绑定、超时处理等功能
 */
object LoginManager {

    // 用于存储多个登录回调（弱引用避免内存泄漏）
    private val callbacks = mutableListOf<WeakReference<LoginCallback>>() // 存储所有回调

    // 防止同时启动多个登录任务
    private var loginInProgress = false // 是否已有登录任务在进行中
    /**
     * Guards only loginInProgress, while the callbacks list is synchronized on itself. No method
     * here holds both monitors at once.
     */
    private val lock = Any() // 用于保证线程安全的锁对象

    /**
     * 添加回调（使用弱引用避免内存泄漏）
     */
    fun addCallback(callback: LoginCallback) {
        // Dead references are pruned on every add, so the list does not keep entries for collected
        // listeners that were never removed. Adding the same callback twice stores two entries,
        // and both are invoked.
        synchronized(callbacks) {
            // 清理已失效的弱引用
            callbacks.removeAll { it.get() == null }

            // 添加新回调
            callbacks.add(WeakReference(callback))
        }
    }

    /**
     * 移除回调
     */
    fun removeCallback(callback: LoginCallback) {
        synchronized(callbacks) {
            // Matches by identity, so every entry for this callback is dropped along with any
            // cleared references.
            callbacks.removeAll { it.get() === callback || it.get() == null }
        }
    }

    /**
     * 检查登录状态
     */
    fun checkLoggedIn(activity: FragmentActivity): Boolean {
        // When not logged in, the caller is finished right after the login page starts. The result
        // check that runs when the caller resumes never happens for this request, and the caller's
        // destruction clears loginInProgress through the observer from setupTimeout.
        if (UserInfoManager.isLoggedIn()) return true
        ToastUtils.show(ResourceIds.LOGIN_REQUIRED)
        launchLogin(activity)
        activity.finish()
        return false
    }

    /**
     * 当前登录用户的 id；未登录或本地没有用户信息时为空串。
     */
    fun getUserId(context: Context): String {
        if (!UserInfoManager.isLoggedIn()) return ""
        // Needs both the flag and stored user info; a flag alone still yields an empty string.
        return UserInfoManager.getUserInfo()?.id?.toString() ?: ""
    }

    /**
     * 启动登录流程
     */
    fun launchLogin(context: Context) {
        if (context is FragmentActivity) {
            forActivity(context).startLogin()
        } else {
            // 如果不是 FragmentActivity，直接启动 Activity
            val intent = Intent(context, AGLoginActivity::class.java).apply {
                // Starting an activity from a non-activity context requires a new task. This path
                // sets no in-progress flag, no timeout and no callback.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 通知登录成功
     */
    fun notifySuccess(userInfo: AGV2UserInfo) {
        // Posting moves delivery to the main thread even when called from a worker. The loop runs
        // over a copy, and the monitor is reentrant, so a listener that adds or removes callbacks
        // inside onSuccess does not disturb it.
        Handler(Looper.getMainLooper()).post {
            synchronized(callbacks) {
                callbacks.removeAll { it.get() == null }
                callbacks.toList().forEach { reference ->
                    reference.get()?.onSuccess(userInfo)
                }
            }

            // 清除登录标志
            synchronized(lock) {
                // Cleared only after delivery, so a listener that calls startLogin from onSuccess
                // is still refused as in progress.
                loginInProgress = false
            }
        }
    }

    /**
     * 通知登录失败
     */
    fun notifyFailure(status: LoginFailedStatus) {
        // Mirrors notifySuccess, delivering onFailure on the main thread and then clearing the
        // flag.
        Handler(Looper.getMainLooper()).post {
            synchronized(callbacks) {
                callbacks.removeAll { it.get() == null }
                callbacks.toList().forEach { reference ->
                    reference.get()?.onFailure(status)
                }
            }

            // 清除登录标志
            synchronized(lock) {
                loginInProgress = false
            }
        }
    }

    /**
     * 针对特定Activity的登录管理
     */
    fun forActivity(activity: FragmentActivity): ActivityLogin {
        return ActivityLogin(activity)
    }

    /**
     * 特定 Activity 的登录管理类
     * 与 Activity 生命周期绑定，支持临时回调和超时处理
     */
    class ActivityLogin(private val activity: FragmentActivity) {

        private var callback: LoginCallback? = null // 当前绑定的回调
        private val activityHash = System.identityHashCode(activity) // Activity 实例标识

        init {
            // 注册生命周期监听器，Activity销毁时自动移除
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // This observer does nothing except detach itself when the activity is
                    // destroyed.
                    owner.lifecycle.removeObserver(this)
                }
            })
        }

        /**
         * 设置回调函数
         */
        fun setCallback(callback: LoginCallback): ActivityLogin {
            // Replaces any earlier callback and returns this for chaining. The callback is held
            // strongly, is never added to the weak list, and is invoked before the global
            // listeners are reached.
            this.callback = callback
            return this
        }

        /**
         * 启动登录流程
         */
        fun startLogin() {
            // 如果已经登录，直接回调成功
            // A token whose user info is not saved yet goes on to the login page, which loads it.
            val userInfo = UserInfoManager.getUserInfo()
            if (UserInfoManager.isLoggedIn() && userInfo != null) {
                callback?.onSuccess(userInfo)
                // The direct callback runs synchronously on the calling thread, and the global
                // listeners run later through a main-thread post. That post also clears
                // loginInProgress, even though this branch never set it.
                notifySuccess(userInfo)
                return
            }

            // 检查Activity状态
            if (activity.isFinishing || activity.isDestroyed) {
                Log.e("AGLoginManager", "Activity已销毁或正在销毁，无法执行登录")
                // Reported before the flag is touched, so a dying activity never leaves
                // loginInProgress set.
                callback?.onFailure(LoginFailedStatus.ACTIVITY_INVALID)
                notifyFailure(LoginFailedStatus.ACTIVITY_INVALID)
                return
            }

            // 防止重复发起登录
            synchronized(lock) {
                // A refused request gets no callback at all, neither direct nor global.
                if (loginInProgress) {
                    Log.w("AGLoginManager", "登录已在进行中，忽略此请求")
                    return
                }
                loginInProgress = true
            }

            // 启动登录页面
            try {
                val intent = Intent(activity, AGLoginActivity::class.java)
                activity.startActivity(intent)

                // 设置超时监听器
                setupTimeout()
            } catch (e: Exception) {
                // The flag was set above, so it is cleared before EXCEPTION is reported. Otherwise
                // every later startLogin would be refused as in progress.
                Log.e("AGLoginManager", "启动登录页面失败", e)
                // 登录失败，重置状态
                clearLoginFlag()
                callback?.onFailure(LoginFailedStatus.EXCEPTION)
                notifyFailure(LoginFailedStatus.EXCEPTION)
            }
        }

        /**
         * 设置超时处理（5分钟）
         */
        private fun setupTimeout() {
            // The start time feeds processResult's duration check. The two BooleanRef boxes are
            // mutable flags shared between the lifecycle observer and the timeout runnable that
            // capture them.
            val timeoutStartTime = System.currentTimeMillis()
            val hasLeftActivity = Ref.BooleanRef() // 标记用户是否离开了当前页面
            val timeoutPending = Ref.BooleanRef()
            // Whichever comes first of the resume check, onDestroy or the timeout sets this to
            // false. The others then see false and do nothing, so exactly one of them handles the
            // request.
            timeoutPending.element = true

            // 监听 Activity 返回时检查登录状态
            val resumeObserver = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    Log.d("AGLoginManager", "Activity onDestroy - 清理登录状态")
                    timeoutPending.element = false
                    // Activity 销毁时清理所有状态
                    owner.lifecycle.removeObserver(this)
                    // Clears the flag without reporting any result, so neither the direct callback
                    // nor any global listener hears about this login.
                    clearLoginFlag()
                }

                override fun onPause(owner: LifecycleOwner) {
                    // Set once anything, normally the login page, covers this activity.
                    hasLeftActivity.element = true
                    Log.d("AGLoginManager", "Activity onPause - 已离开当前页面")
                }

                override fun onResume(owner: LifecycleOwner) {
                    // addObserver on an already resumed activity replays onResume at once, before
                    // any pause. hasLeftActivity filters that replay out, so only a real return
                    // triggers the check.
                    Log.d(
                        "AGLoginManager",
                        "Activity onResume - 返回当前页面，hasLeftActivity: ${hasLeftActivity.element}"
                    )

                    // 只有当用户离开过当前页面后返回
                    if (hasLeftActivity.element && timeoutPending.element) {
                        timeoutPending.element = false
                        owner.lifecycle.removeObserver(this)
                        // 稍作延迟后处理登录结果
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Runs 500 ms after the return, so processResult reads the stored
                            // login state from that moment rather than from the instant of
                            // resuming.
                            processResult(timeoutStartTime)
                        }, 500)
                    }
                }
            }

            activity.lifecycle.addObserver(resumeObserver)

            // 设置超时时间（5分钟）
            Handler(Looper.getMainLooper()).postDelayed({
                // Fires 300000 ms (5 × 60 × 1000) after setup. It acts only if nothing has claimed
                // the request and the activity is alive, and it clears the flag without notifying
                // anyone.
                if (timeoutPending.element && !activity.isFinishing && !activity.isDestroyed) {
                    Log.w("AGLoginManager", "登录超时，移除监听器")
                    timeoutPending.element = false
                    activity.lifecycle.removeObserver(resumeObserver)

                    // 超时时自动清除登录标志，允许重试
                    clearLoginFlag()
                }
            }, 5 * 60 * 1000L)
        }

        /**
         * 处理登录结果
         */
        private fun processResult(startTime: Long) {
            try {
                // Duration counts from setupTimeout, not from the return. Example: a return 300 ms
                // after start runs this at about 800 ms, which is under 1000, so it reposts and
                // checks again near 1800 ms.
                val duration = System.currentTimeMillis() - startTime
                Log.d("AGLoginManager", "处理登录结果，登录持续时间: ${duration}ms")

                // 检查登录是否真的有效（防止快速返回的误判）
                if (duration < 1000) { // 少于1秒可能无效
                    Log.d("AGLoginManager", "登录时间太短，延迟再次检查")
                    Handler(Looper.getMainLooper()).postDelayed({
                        processResult(startTime) // 递归再次检查
                    }, 1000)
                    return
                }

                // 检查登录结果
                val userInfo = UserInfoManager.getUserInfo()
                // Same two-part test as startLogin. A flag without saved user info counts as
                // CANCEL and is reported to the direct callback and to the global listeners.
                if (UserInfoManager.isLoggedIn() && userInfo != null) {
                    Log.d("AGLoginManager", "登录成功: ${userInfo.isVip}")
                    // 通知当前回调
                    callback?.onSuccess(userInfo)
                    // 通知全局回调
                    notifySuccess(userInfo)
                } else {
                    Log.d("AGLoginManager", "登录取消或失败")
                    callback?.onFailure(LoginFailedStatus.CANCEL)
                    notifyFailure(LoginFailedStatus.CANCEL)
                }
            } finally {
                // 无论成功失败，都清除登录标志
                clearLoginFlag()
            }
        }

        /**
         * 清除登录标志
         */
        private fun clearLoginFlag() {
            synchronized(lock) {
                loginInProgress = false
            }
        }
    }
}
