/*
 * Shows the forgot-password screen in Compose with two activity-scoped view models, one for the
 * reset flow and AGUserViewModel for user data, plus the activity itself.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.ForgotPasswordViewModel
import app.ui.screen.ForgotPasswordScreen

/**
 * 忘记密码界面。
 */
class ForgotPasswordActivity : BaseForgotPasswordActivity() {

    private val viewModel: ForgotPasswordViewModel by viewModels()
    private val userViewModel: AGUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ForgotPasswordScreen(
                viewModel = viewModel,
                userViewModel = userViewModel,
                activity = this
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches user info each time the screen resumes; the callback discards the result.
        userViewModel.getUserInfo { data: AGV2UserInfo? -> }
    }
}
