package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/**
 * Plain form of MyAccountComposables.kt (kept out of the build: it is in Compose-compiled form):
 * the label of the my-account screen's button.
 */
object MyAccountComposables {
    // Content of a Button, so it takes the button's RowScope.
    val accountButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.my_account_button_label))
    }
}
