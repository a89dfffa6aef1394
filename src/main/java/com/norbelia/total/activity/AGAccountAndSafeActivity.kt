/*
 * Shows the account-and-safety screen by setting Compose content that hands two view models and
 * the activity itself to AccountAndSafeScreen.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.ui.screen.AccountAndSafeScreen
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AccountAndSafeViewModel

class AGAccountAndSafeActivity : AGBaseActivity() {

    /**
     * Both view models are scoped to this activity and created lazily on first read, which happens
     * during the first composition, so they survive configuration changes.
     */
    val accountAndSafeViewModel: AccountAndSafeViewModel by viewModels()
    val userViewModel: AGUserViewModel by viewModels()

    @Composable
    private fun renderContent(activity: AGAccountAndSafeActivity) {
        AccountAndSafeScreen(
            accountAndSafeViewModel = accountAndSafeViewModel,
            userViewModel = userViewModel,
            activity = activity
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { renderContent(this) }
    }
}
