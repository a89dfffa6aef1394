/*
 * Shows the change-password screen in Compose, passing it this activity and an
 * AGChangePasswordViewModel that viewModels() scopes to this activity, so it survives
 * configuration changes.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.norbelia.total.viewmodel.AGChangePasswordViewModel
import app.ui.screen.ChangePasswordScreen

class ChangePasswordActivity : BaseChangePasswordActivity() {

    private val viewModel: AGChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ChangePasswordScreen(
                viewModel = viewModel,
                activity = this
            )
        }
    }
}
