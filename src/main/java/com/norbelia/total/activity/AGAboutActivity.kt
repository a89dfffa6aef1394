/*
 * About screen built with Compose. It asks the view model to load app data, shows AGAboutScreen
 * inside an AGBack scaffold titled with the about string, and chooses how the rate action opens a
 * market by distribution channel.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.resources.ResourceIds
import app.ui.screen.AGAboutScreen
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.viewmodel.AGViewModel
import ui.compose.AGBack

class AGAboutActivity : AGBaseActivity() {

    val viewModel: AGViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before setContent. While appData.value is null, the content lambda
        // returns early and draws nothing.
        viewModel.loadData()

        setContent {
            AGBack(
                titleRes = ResourceIds.about,
                content = {
                    AGAboutScreen(
                        viewModel.appData.value ?: return@AGBack,
                        onRate = {
                            if (ChannelUtils.isHuaweiChannel()) {
                                // Huawei builds get the market URL through the view model's
                                // callback and open it in an external page.
                                viewModel.getMarketUrl {
                                    WebPageUtils.openExternalUrl(this@AGAboutActivity, it)
                                }
                            } else if (ChannelUtils.isHonorChannel() || ChannelUtils.isXiaomiChannel() || ChannelUtils.isOppoChannel() || ChannelUtils.isVivoChannel()) {
                                // Honor, Xiaomi, Oppo and Vivo builds open the market activity
                                // directly.
                                NavigationUtils.openMarketActivity(this@AGAboutActivity)
                            } else {
                                // Every other channel goes through the app update flow, passing
                                // the market package name and the view model.
                                NavigationUtils.openAppUpdate(
                                    this@AGAboutActivity,
                                    "com.norbelia.market", viewModel
                                )
                            }
                        },
                    )
                }
            )

        }
    }
}
