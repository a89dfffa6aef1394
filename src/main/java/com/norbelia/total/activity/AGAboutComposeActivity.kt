/*
 * Account screen built with Compose. It loads app data, shows MyAccountScreen under the my_account
 * title with a contact-customer-service action, and refreshes user info when login or sign-out
 * events arrive over EventBus. The two view models play separate roles: AGViewModel supplies the
 * screen's app data, and AGUserViewModel is passed to the screen and reloaded by the event
 * handlers.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.resources.ResourceIds
import app.theme.emptyState
import app.ui.screen.MyAccountScreen
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.SignOut
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.compose.AGBack
import unnamed.ContactCustomerService

class AGAboutComposeActivity : AGBaseComposeActivity() {
    val viewModel: AGViewModel by viewModels()
    val userViewModel: AGUserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadData()
        setContent {
            AGBack(
                titleRes = ResourceIds.my_account,
                actions = {
                    ContactCustomerService {
                        NavigationUtils.openContact(this@AGAboutComposeActivity)
                    }
                },
                content = {
                    val adminParams = viewModel.appData.value
                    if (adminParams == null) {
                        emptyState()
                        return@AGBack
                    }
                    MyAccountScreen(
                        adminParams,
                        userViewModel = userViewModel
                    )
                }
            )

        }
    }

    /**
     * EventBus delivers this on the main thread. Any AGV2UserInfo event triggers a reload, and its
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: AGV2UserInfo) {
        userViewModel.refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOut(event: SignOut) {
        // Only a SignOut event whose type is "sign_out" refreshes user info; any other type is
        // ignored.
        if (event.type == "sign_out") {
            userViewModel.refreshUserInfo()
        }
    }
}
