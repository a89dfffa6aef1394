/*
 * Hosts the weather screen in Compose, using an activity-scoped AGWeatherViewModel that is
 * initialized with this activity before AGWeatherScreen is rendered from it.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.norbelia.total.viewmodel.AGWeatherViewModel
import app.ui.screen.AGWeatherScreen

/**
 * 天气页面 Activity（Compose 版本）
 * 负责申请权限并通过 Compose UI 展示天气信息
 */
class AGWeatherComposeActivity : BaseAGWeatherComposeActivity() {

    val viewModel: AGWeatherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        viewModel.initViewModel(this)

        setContent {
            AGWeatherScreen(agWeatherViewModel = viewModel)
        }

        // Runs after the view model is initialized and the content is set, so permission handling
        // starts on a prepared view model.
        viewModel.initPermission()
    }
}
