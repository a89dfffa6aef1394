/*
 * Hosts the Compose screen for changing the account email, giving it two activity-scoped view
 * models and a callback that finishes this activity, so the screen can close its host.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.norbelia.total.viewmodel.AGModifyEmailViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import app.ui.screen.AGModifyEmailScreen

class AGModifyEmailActivity : BaseComposeActivity() {

    private val modifyEmailViewModel: AGModifyEmailViewModel by viewModels()
    private val userViewModel: AGUserViewModel by viewModels()

    /**
     * Passed to the screen as its closeActivity callback.
     */
    private fun closeActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AGModifyEmailScreen(
                modifyEmailViewModel,
                userViewModel,
                closeActivity = {
                    closeActivity()
                }
            )
        }
    }
}
