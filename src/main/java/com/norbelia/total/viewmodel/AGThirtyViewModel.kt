package com.norbelia.total.viewmodel

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.interfacee.net.AGWechatApi
import com.norbelia.total.utils.UmVerifyLoginHelper
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils

/**
 * Third-party sign-in (WeChat, QQ, one-key phone login): exchanges the provider's credentials for
 * a session token, or hands an unbound account to the bind-phone flow.
 */
@HiltViewModel
class AGThirtyViewModel @Inject constructor(
    private val mApi: AGWechatApi
) : BaseNetViewModel() {

    /** Whether one-key login can be offered: its key is set and its SDK has not failed. */
    private val supportOneKeyLogin = mutableStateOf(UmVerifyLoginHelper.isAuthKeyConfigured())

    private var umVerifyLoginHelper: UmVerifyLoginHelper? = null

    fun isSupportOneKeyLogin(): MutableState<Boolean> = supportOneKeyLogin

    /**
     * Opens the operator's one-key login page; onToken gets the operator token when the user
     * confirms. A failure is shown as a toast and one-key login is no longer offered.
     */
    fun showOneKeyLogin(activity: Activity, onToken: (String) -> Unit) {
        val helper = umVerifyLoginHelper ?: UmVerifyLoginHelper.builderFor(activity)
            .setListener { supportOneKeyLogin.value = false }
            .build()
            .also { umVerifyLoginHelper = it }
        helper.loginWithCallbacks(
            activity,
            { result -> onToken(result.token) },
            { error ->
                supportOneKeyLogin.value = false
                ToastUtils.showToast(error.message)
            },
            {}
        )
    }

    /**
     * Signs in with a provider's credentials: "wechat" takes the auth code in accessToken, "qq"
     * its openId, accessToken and appId, "U-Verify" the operator token. A bound account's token is
     * kept and passed to onGetToken; an account with no phone yet is posted (ThirdParty) for the
     * bind-phone sheet.
     */
    fun loginOrGetInfo(
        context: Context,
        platform: String,
        openId: String = "",
        accessToken: String = "",
        appId: String = "",
        token: String = "",
        onGetToken: (String) -> Unit = {}
    ) {
        val isWechat = platform == "wechat"
        val isQq = platform == "qq"
        launchNetRequest(
            {
                mApi.loginOrGetInfo(
                    platform,
                    if (isWechat) accessToken else "",
                    if (isQq) openId else "",
                    if (isQq) accessToken else "",
                    if (isQq) appId else "",
                    phoneToken = token
                )
            },
            { response ->
                val data = response.data
                if (data.token.isNotEmpty()) {
                    TokenManager.setToken(data.token)
                    onGetToken(data.token)
                } else if (data.third_party != null) {
                    EventBus.getDefault().post(data.third_party)
                }
            }
        )
    }

    /**
     * Binds a third-party account that has no phone yet (the ThirdParty that loginOrGetInfo
     * posted) to the account signed in now; the login data of the bind carries the session token,
     * which is kept.
     */
    fun bind(
        thirdParty: ThirdParty,
        onSuccess: (V2LoginData) -> Unit,
        onError: (Int, String) -> Unit = { _, msg -> ToastUtils.showToast(msg) }
    ) {
        launchNetRequest(
            {
                mApi.bind(
                    thirdParty.loginType,
                    thirdParty.image_url,
                    thirdParty.nickname,
                    thirdParty.openid,
                    thirdParty.unionid
                )
            },
            { response ->
                if (response.data.token.isNotEmpty()) {
                    TokenManager.setToken(response.data.token)
                }
                onSuccess(response.data)
            },
            onError
        )
    }
}
