/*
 * Hosts the password-setting screen in Compose: onCreate installs a composable that passes the
 * activity-scoped view model and the activity itself to SetPasswordScreen.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.ui.screen.SetPasswordScreen
import com.norbelia.total.viewmodel.AGSetPasswordViewModel

class SetPasswordActivity : ComposeActivity() {

    /**
     * Created lazily by viewModels() on first access and kept across configuration changes, so the
     * screen gets the same instance after a rotation.
     */
    private val viewModel: AGSetPasswordViewModel by viewModels()

    @Composable
    private fun SetPasswordContent(activity: SetPasswordActivity) {
        SetPasswordScreen(viewModel, activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SetPasswordContent(this)
        }
    }
}
