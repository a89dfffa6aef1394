/*
 * Shows the withdrawal screen in Compose, backed by AGWithdrawViewModel, and asks the view model
 * to refresh as soon as the activity is created. Login results from the screen go through one
 * LoginCallback built with this activity's handlers. A successful login triggers another refresh,
 * and a failed one shows a toast.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import toast.ToastUtils
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.LoginActions
import com.norbelia.total.viewmodel.AGWithdrawViewModel
import app.ui.screen.WithDrawScreen
import app.resources.ResourceIds

class WithDrawActivity : WithDrawActivityBase() {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    val viewModel: AGWithdrawViewModel by viewModels()

    // 登录回调
    private val loginCallback: LoginCallback = LoginActions.createCallback(
        activity = this,
        onSuccess = { handleUserInfo(it) },
        onFailure = { handleLoginFailed(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.applyEdgeToEdge(this)
        setContent { composeContent() }

        // 页面打开时刷新数据
        refreshUserInfo()
    }

    // ── Compose UI ─────────────────────────────────────────────────────────

    @Composable
    private fun composeContent() {
        // The screen gets method references to the shared callback, so its login results reach the
        // handlers given to createCallback.
        WithDrawScreen(
            activity = this,
            viewModel = viewModel,
            onLoginSuccess = loginCallback::onSuccess,
            onLoginFailure = loginCallback::onFailure
        )
    }

    // ── 数据刷新 ───────────────────────────────────────────────────────────

    private fun refreshUserInfo() {
        // Runs on creation and again after each successful login, with the activity passed in.
        viewModel.refresh(this)
    }

    // ── 登录回调处理 ───────────────────────────────────────────────────────

    private fun handleUserInfo(userInfo: AGV2UserInfo) {
        // 登录成功后刷新
        refreshUserInfo()
    }

    /**
     * Shows one fixed message, whatever the failure status.
     */
    private fun handleLoginFailed(status: LoginFailedStatus) {
        ToastUtils.show(ResourceIds.loginFailed)
    }

}
