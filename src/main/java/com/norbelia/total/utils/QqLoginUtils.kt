/*
 * Wraps the Tencent QQ SDK behind one lazily created Tencent instance. getTencent creates it on
 * first use through initTencent, and login and logout both run on it. Nothing happens when no QQ
 * app ID is configured.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import app.resources.ResourceIds
import guard.LoginGuard
import org.json.JSONObject
import toast.ToastUtils

/**
 * QQ 登录工具类
 * 集中管理 QQ 登录 SDK 的初始化与调用
 */
object QqLoginUtils {
    private var tencent: Tencent? = null

    fun initTencent(context: Context) {
        // The QQ app ID comes from WeChatLoginUtils; an empty value leaves tencent null.
        val appId = WeChatLoginUtils.getQqAppId()
        if (appId.isEmpty()) {
            LogUtils.logInfo("QQLoginUtils", "qq_app_id not set")
            return
        }
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        if (tencent == null) {
            tencent = Tencent.createInstance(
                appId,
                context.applicationContext
            )
        }
    }

    fun logoutQq(context: Context) {
        getTencent(context)?.logout(context.applicationContext)
    }

    fun loginQq(context: Context, qqIUiListener: IUiListener) {
        // With no instance, the method returns without any callback; when LoginGuard refuses, an
        // error toast is shown instead.
        val tc = getTencent(context) ?: return
        if (!LoginGuard
                .isAllowed()
        ) {
            ToastUtils.showError(ResourceIds.qqLoginUnavailable)
            return
        }

        if (!tc.isSessionValid) {
            // The SDK login needs an Activity; any other Context type makes this cast throw
            // ClassCastException.
            tc.login(context as Activity, "all", qqIUiListener)
        } else {
            // A valid session skips the SDK login and hands the stored openid, access token and
            // expiry, the last as a string, straight to onComplete.
            val openId = tc.openId
            val token = tc.accessToken
            val expiresIn = tc.expiresIn.toString()
            val obj = JSONObject()
            obj.put("openid", openId)
            obj.put("access_token", token)
            obj.put("expires_in", expiresIn)
            qqIUiListener.onComplete(obj)
        }
    }

    fun getTencent(context: Context): Tencent? {
        if (tencent != null) {
            return tencent
        }
        initTencent(context)
        return tencent
    }
}
