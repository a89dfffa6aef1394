/*
 * Shows a Compose screen whose single action sends the user to an app market, choosing the
 * destination from the build channel each time the action fires. The activity's one view model
 * supplies the Huawei market URL and is also passed into the generic app-update flow.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.viewmodel.AGViewModel
import app.ui.screen.Show

class AGMoreFunctionComposeActivity : AGBaseMoreActivity() {

    private val viewModelLazy: Lazy<AGViewModel> = viewModels()

    val viewModel: AGViewModel
        get() = viewModelLazy.value

    @Composable
    private fun renderContent(activity: AGMoreFunctionComposeActivity) {
        Show {
            openMarket(activity)
        }
    }

    /**
     * The channel decides the route. Huawei opens a URL fetched by the view model, the four listed
     * channels open the market screen, and any other channel goes through the app-update flow for
     * "com.norbelia.market".
     */
    private fun openMarket(activity: AGMoreFunctionComposeActivity) {
        if (ChannelUtils.isHuaweiChannel()) {
            // The browser is launched inside the callback, so it opens only once the view model
            // supplies the URL, not at the moment the action fires.
            activity.viewModel.getMarketUrl { copyMarketUrl(activity, it) }
        } else if (
            ChannelUtils.isHonorChannel() ||
            ChannelUtils.isXiaomiChannel() ||
            ChannelUtils.isOppoChannel() ||
            ChannelUtils.isVivoChannel()
        ) {
            NavigationUtils.openMarketActivity(activity)
        } else {
            // Fallback for every channel not matched above, including unrecognised ones; the view
            // model is passed along to the update flow.
            NavigationUtils.openAppUpdate(activity, "com.norbelia.market", activity.viewModel)
        }
    }

    private fun copyMarketUrl(activity: AGMoreFunctionComposeActivity, url: String) {
        WebPageUtils.openExternalUrl(activity, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            renderContent(this)
        }
    }
}
