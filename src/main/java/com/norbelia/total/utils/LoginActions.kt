/*
 * Turns Kotlin lambdas into LoginCallback objects and offers requireLogin. requireLogin either
 * reports an existing session at once or passes the request to LoginManager. With no lambdas it
 * only opens the login page. Otherwise it wraps the lambdas in a callback that the activity's
 * ActivityLogin calls directly when the flow ends.
 */
package com.norbelia.total.utils

import androidx.fragment.app.FragmentActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus

/**
 * 用于触发登录流程及处理回调的工具类
 */
object LoginActions {

    /**
     * 通用登录回调包装类，成功与失败回调均可为空
     */
    private class NullableLoginCallback(
        private val onSuccess: ((AGV2UserInfo) -> Unit)?,
        private val onFailure: ((LoginFailedStatus) -> Unit)?
    ) : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            // A null lambda turns that outcome into a no-op, so callers may listen for just one
            // result.
            onSuccess?.invoke(userInfo)
        }

        override fun onFailure(status: LoginFailedStatus) {
            onFailure?.invoke(status)
        }
    }

    /**
     * 由 Lambda 创建 LoginCallback
     */
    fun createCallback(
        activity: FragmentActivity,
        onSuccess: ((AGV2UserInfo) -> Unit),
        onFailure: ((LoginFailedStatus) -> Unit)
    ): LoginCallback {
        // The returned callback is not registered anywhere, so the caller must hand it to
        // setCallback or LoginManager.addCallback. addCallback keeps only a weak reference, so the
        // caller must also hold on to it.
        return LambdaLoginCallback(onSuccess, onFailure)
    }

    /**
     * 封装 Lambda 回调
     */
    private class LambdaLoginCallback(
        private val onSuccessFunc: ((AGV2UserInfo) -> Unit),
        private val onFailureFunc: ((LoginFailedStatus) -> Unit)
    ) : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            onSuccessFunc.invoke(userInfo)
        }

        override fun onFailure(status: LoginFailedStatus) {
            onFailureFunc.invoke(status)
        }
    }

    /**
     * 要求用户登录，触发登录流程
     *
     * @param activity FragmentActivity 用于启动登录页面
     * @param onSuccess 登录成功回调，null 表示无需成功回调
     * @param onFailure 登录失败回调，null 表示无需失败回调
     */
    fun requireLogin(
        activity: FragmentActivity,
        onSuccess: ((AGV2UserInfo) -> Unit)? = null,
        onFailure: ((LoginFailedStatus) -> Unit)? = null
    ) {
        // 如果已经登录
        val userInfo = UserInfoManager.getUserInfo()
        // Both checks are needed, since a logged-in flag without saved user info has nothing to
        // pass to onSuccess. That case falls through to the login flow.
        if (UserInfoManager.isLoggedIn() && userInfo != null) {
            // On this path the success lambda runs synchronously, onFailure is never called and no
            // LoginManager listener is notified.
            onSuccess?.invoke(userInfo)
            return
        }

        // 没有任何回调时，直接打开登录页面
        if (onSuccess == null && onFailure == null) {
            // This path sets no direct callback, so only listeners added through
            // LoginManager.addCallback can hear the outcome.
            LoginManager.launchLogin(activity)
            return
        }

        // 构造一个登录回调（支持 null 处理）
        val callback = NullableLoginCallback(onSuccess, onFailure)

        // 启动登录流程
        LoginManager.forActivity(activity)
            .setCallback(callback)
            .startLogin()
    }
}
