/*
 * Receives WeChat SDK callbacks for sign-in. onCreate builds the API from the configured app id
 * and hands it the launching intent, and the SDK then calls back into onReq or onResp. A
 * successful auth response sends its code through thirtyViewModel.loginOrGetInfo. It then fetches
 * the user through userViewModel and finishes the activity. The class is abstract, so a concrete
 * subclass serves as the actual entry activity.
 */
package app.wxentry

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.norbelia.total.activity.base.MenuBaseActivity
import app.pay.PayUtils
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class WXEntryActivity : MenuBaseActivity(), IWXAPIEventHandler {
    private val platformName = "wechat"
    private val logTag = "WXEntryActivity"
    val userViewModel: AGUserViewModel by viewModels()
    val thirtyViewModel: AGThirtyViewModel by viewModels()

    /**
     * Set only in onCreate when an app id exists; otherwise it stays uninitialized, which
     * onNewIntent checks before use.
     */
    lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wechatAppId = PayUtils.getWechatAppId()
        if (!wechatAppId.isNullOrEmpty()) {
            api = WXAPIFactory.createWXAPI(this, wechatAppId)
            api.handleIntent(intent, this)
            LogUtils.logInfo(tag = logTag, "onCreate")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent, such as in onResp, see the newest
        // one.
        setIntent(intent)
        if (this::api.isInitialized) {
            api.handleIntent(intent, this)
        }
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.logInfo(tag = logTag, "baseReq $baseReq")
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtils.logInfo(tag = logTag, "onResp")
        val resType = baseResp.type
        LogUtils.logInfo(tag = logTag, " resType $resType")
        when (resType) {
            COMMAND_SENDAUTH -> {
                val sendResp = baseResp as SendAuth.Resp
                LogUtils.logInfo(tag = logTag, "sendResp.errCode ${sendResp.errCode}")
                // Zero means success; any other error code leaves the activity open, with only a
                // log line written.
                if (sendResp.errCode == 0) {
                    val code = sendResp.code
                    val ret = SendAuth.Resp(intent.extras)
                    // The auth code is passed as the access token, and finish runs only after both
                    // the login and the user info fetch have called back.
                    thirtyViewModel.loginOrGetInfo(
                        context = this,
                        platform = platformName,
                        accessToken = code!!,
                        onGetToken = { token ->
                            userViewModel.getUserInfo { user ->
                                finish()
                            }
                        })
                }
            }
        }
    }
}
