/*
 * Hosts the Compose LanguageScreen, passing it the activity-scoped AGLanguageViewModel and the
 * activity itself.
 */
package com.norbelia.total.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.ui.screen.LanguageScreen
import com.norbelia.total.viewmodel.AGLanguageViewModel

class AGLanguageComposeActivity : BaseLanguageActivity() {
    /**
     * Created lazily on first access and kept across configuration changes.
     */
    val viewModel by viewModels<AGLanguageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LanguageScreen(viewModel, this)
        }
    }
}
