/*
 * Shows the theme screen in Compose. While a persisted MMKV flag is still true, it first shows a
 * warning dialog whose callback clears the flag, so later launches skip the dialog.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.norbelia.total.viewmodel.ThemeViewModel
import com.tencent.mmkv.MMKV
import app.resources.ResourceIds
import unnamed.AGThemeScreen
import vipdialog.DialogUtils

class AGThemeComposeActivity : AGBaseThemeActivity() {

    private val themeModelLazy: Lazy<ThemeViewModel> = viewModels()

    val themeViewModel: ThemeViewModel
        get() = themeModelLazy.value

    private fun disableThemeWarning() {
        MMKV.defaultMMKV().encode("theme_warn", false)
    }

    @Composable
    private fun renderContent(activity: AGThemeComposeActivity) {
        AGThemeScreen(
            viewModel = activity.themeViewModel,
            agThemeComposeActivity = activity
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag defaults to true when absent, so a fresh install sees the warning. The content
        // below is set whether or not the dialog appears.
        if (MMKV.defaultMMKV().getBoolean("theme_warn", true)) {
            val title = getString(ResourceIds.theme_warn_title)
            val message = getString(ResourceIds.theme_warn_message)
            DialogUtils.showDialog(this, title = title, message = message) {
                disableThemeWarning()
            }
        }
        setContent {
            renderContent(this)
        }
    }
}
