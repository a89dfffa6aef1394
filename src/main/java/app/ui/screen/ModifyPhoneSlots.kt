package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/**
 * Plain form of ModifyPhoneComposables.kt (kept out of the build: it is in Compose-compiled form):
 * the labels of the modify-phone screen's buttons.
 */
object ModifyPhoneComposables {
    val iconButtonContent: @Composable () -> Unit = {
        Text(stringResource(R.string.modify_phone_icon_button_label))
    }

    val textButtonContent: @Composable () -> Unit = {
        Text(stringResource(R.string.modify_phone_text_button_label))
    }

    val secondIconButtonContent: @Composable () -> Unit = {
        Text(stringResource(R.string.modify_phone_second_icon_button_label))
    }

    // Content of a Button, so it takes the button's RowScope.
    val buttonSlotContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modify_phone_button_label))
    }
}
