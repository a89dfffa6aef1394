/*
 * Shows a Compose login screen and closes with RESULT_OK once a signed-in user is known, putting
 * that user in the "user_info" extra. A user can arrive through the user view model's LiveData,
 * which is re-observed and re-queried on create and on each start. A user can also arrive as an
 * EventBus AGV2UserInfo event. Tencent activity results are forwarded to the Tencent SDK, and a
 * ThirdParty event starts phone binding through WeChatLoginUtils.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.ui.screen.AGMainLoginScreen
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.SignOut
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.WeChatLoginUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.tencent.tauth.Tencent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AGLoginActivity : BaseActivity() {

    val userViewModel: AGUserViewModel by viewModels()
    private val integralViewModel: AGIntegralViewModel by viewModels()
    val thirtyViewModel: AGThirtyViewModel by viewModels()
    private val tag = "AGLoginActivity"

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar =
        ActionBarAndStatusBar.FullScreen

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginAndFinish(event: AGV2UserInfo) {
        returnUserInfo(event)
    }

    /**
     * Both the event path and the LiveData path end here, so the caller gets the same extra either
     * way.
     */
    fun returnUserInfo(it: AGV2UserInfo) {
        val result = Intent()
        result.putExtra(
            "user_info", it
        )
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.logInfo(tag, "onActivityResult requestCode:$requestCode resultCode:$resultCode data:$data")
        // The result goes to the Tencent SDK with a null listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, null)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            composeContent(this)
        }
        observeUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOut(event: SignOut) {
        // Any non-null user re-emitted by the LiveData reaches initData and closes this screen.
        userViewModel.refreshUserInfo()
    }

    override fun onStart() {
        super.onStart()
        observeUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatNeedBindPhone(event: ThirdParty) {
        LogUtils.logInfo(tag, "onWechatNeedBindPhone $event")
        WeChatLoginUtils.bindThirdParty(this, event) {
            finishAfterPhoneBind(this, it)
        }
    }

    private fun observeUserInfo() {
        // observeUserInfo runs in both onCreate and onStart, so old observers are removed first to
        // keep a single one, and returnUserInfo runs once per emission.
        userViewModel.userLiveData.removeObservers(this)
        userViewModel.userLiveData.observe(this) {
            initData(this, it)
        }
        userViewModel.getUserInfo()
    }

    private fun initData(
        activity: AGLoginActivity,
        userInfo: AGV2UserInfo?
    ) {

        LogUtils.logInfo(activity.tag, "AGLoginActivity initData $userInfo")
        // Null means no user yet, and the login screen stays open.
        userInfo?.let {
            returnUserInfo(userInfo)
        }
    }

    @Composable
    private fun composeContent(activity: AGLoginActivity) {
        AGMainLoginScreen(
            thirtyViewModel,
            this
        ) {
            fetchUserInfo(activity)
        }
    }

    private fun fetchUserInfo(activity: AGLoginActivity) {
        activity.userViewModel.getUserInfo()
    }

    private fun finishAfterPhoneBind(activity: AGLoginActivity, userInfo: V2LoginData) {
        // No setResult is called on this path.
        activity.finish()
    }
}
