/*
 * Receives the result of a QQ login started from the login screen and turns a successful response
 * into an app login through the view model. Only onComplete with a ret of 0 leads on to
 * onLoginSuccess. Errors and cancels are logged and shown as toasts, while warnings are only
 * logged.
 */
package ui.compose

import toast.ToastUtils
import com.norbelia.total.R
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.utils.LogUtils as Logger
import com.norbelia.total.utils.WeChatLoginUtils
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * QQ 登录返回监听
 */
class QqLoginListener(private val model: AGThirtyViewModel, private val activity: BaseActivity, private val onLoginSuccess: () -> Unit) :
    IUiListener {
    override fun onComplete(o: Any?) {
        // The response is cast to JSONObject; a non-zero ret is logged and then ends the call with
        // no toast and no callback.
        val jsonObject = o as JSONObject
        if (jsonObject.getInt("ret") != 0) {
            Logger.logDebug("AGLoginScreen", "login qq failed")
            return
        }
        // 用户登录动作
        val openId = jsonObject.getString("openid")
        val accessToken = jsonObject.getString("access_token")
        // The app id comes from WeChatLoginUtils and is sent with the openid and access_token
        // under the "qq" login type.
        val qqAppId = WeChatLoginUtils.getQqAppId()
        model.loginOrGetInfo(
            activity,
            "qq",
            openId = openId,
            accessToken = accessToken,
            appId = qqAppId
        ) {
            onLoginSuccess()
        }
    }

    override fun onError(e: UiError?) {
        Logger.logDebug(
            "AGLoginScreen",
            "onError " + e?.errorDetail
        )
        // Both the log and the toast use a safe call, so a null error logs the text "onError
        // null".
        ToastUtils.showToast(e?.errorDetail)
    }

    override fun onCancel() {
        Logger.logDebug("AGLoginScreen", "onCancel")
        ToastUtils.showToast(R.string.user_cancel_login)
    }

    override fun onWarning(i: Int) {
        // The warning code is appended with no separator, e.g. code 3 logs "onWarning3".
        Logger.logWarn("AGLoginScreen", "onWarning$i")
    }
}
