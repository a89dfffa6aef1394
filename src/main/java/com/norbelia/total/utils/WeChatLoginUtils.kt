/*
 * Starts the login flows: the QQ and account entries open bottom-sheet dialogs, and the WeChat
 * entry sends an OAuth authorization request through the WeChat SDK after checking the admin
 * switch, a login guard and that WeChat is installed. The WeChat result arrives later through the
 * SDK and is not returned here.
 */
package com.norbelia.total.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.pay.PayUtils
import app.resources.ResourceIds
import toast.ToastUtils
import guard.LoginGuard
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.V2LoginData
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 登录方法工具类
 * 职责：封装微信登录、手机号登录等具体方法
 */
object WeChatLoginUtils {

    /**
     * 是否开启了微信登录
     */
    fun isWechatLoginEnabled(): Boolean {
        // False when admin params are not loaded.
        return AdminParamsUtils.getAdminParams()?.let { it.supportWechatLogin } ?: false

    }

    fun getQqAppId(): String =
        AdminParamResolver.getParam("qq_hulian_app_id")

    /**
     * QQ登录
     */
    fun loginWithQq(activity: FragmentActivity, onLoginSuccess: () -> Unit) {
        // Opens the phone login dialog.
        BottomDialogUtils.showPhoneLoginDialog(activity, onLoginSuccess)
    }

    /**
     * 账号密码登录
     */
    fun loginWithAccount(activity: FragmentActivity, onLoginSuccess: () -> Unit) {
        BottomDialogUtils.showLoginDialog(activity, onLoginSuccess)
    }

    /**
     * 微信登录
     */
    fun loginWithWeChat(context: Context) {
        val appId = PayUtils.getWechatAppId()
        // A disabled switch returns silently with no toast, while a guard refusal below shows one.
        if (!isWechatLoginEnabled()) {
            return
        }
        if (!LoginGuard.isAllowed()) {
            ToastUtils.showToast(ResourceIds.login_not_allowed)
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        if (!api.isWXAppInstalled) {
            val message = ResourceIds.wechat_not_installed
            ToastUtils.showToast(message)
            return
        }
        val req = SendAuth.Req()
        // The current time in milliseconds serves as the state value that the SDK returns with the
        // authorization response.
        req.state = System.currentTimeMillis().toString()
        req.scope = "snsapi_userinfo"
        api.sendReq(req)
    }

    /**
     * 绑定第三方账号
     */
    fun bindThirdParty(
        activity: FragmentActivity,
        wXUserInfo: ThirdParty,
        onBindSuccess: (V2LoginData) -> Unit
    ) {
        BottomDialogUtils.showWeChatBindDialog(activity, wXUserInfo, onBindSuccess)
    }

}
