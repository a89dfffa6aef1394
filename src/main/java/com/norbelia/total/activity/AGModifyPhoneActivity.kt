/*
 * Hosts the phone-number modification screen in Compose, handing it two activity-scoped view
 * models and a callback that finishes the activity when the screen reports it is done.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.norbelia.total.viewmodel.AGModifyPhoneViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.activity.ui.screen.AGModifyPhoneScreen

class AGModifyPhoneActivity : AGBaseActivity() {

    /**
     * Both view models come from lazy viewModels() delegates, so they are created on first access
     * during composition, after onCreate, and are kept across configuration changes.
     */
    private val phoneModelLazy: Lazy<AGModifyPhoneViewModel> = viewModels()
    private val userModelLazy: Lazy<AGUserViewModel> = viewModels()

    private val userViewModel: AGUserViewModel
        get() = userModelLazy.value

    private val phoneViewModel: AGModifyPhoneViewModel
        get() = phoneModelLazy.value

    @Composable
    private fun renderContent(activity: AGModifyPhoneActivity) {
        AGModifyPhoneScreen(
            viewModel = activity.phoneViewModel,
            userInfoViewModel = activity.userViewModel,
            onFinish = { closeScreen(activity) }
        )
    }

    private fun closeScreen(activity: AGModifyPhoneActivity) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent(this)
        }
    }
}
