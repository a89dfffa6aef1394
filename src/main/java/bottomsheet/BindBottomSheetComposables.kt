/*
 * Provides ready-made composable lambdas for the title, header, body, footer and button slots of a
 * bottom sheet, each rendering one string resource as text. Every public val only forwards to a
 * private composable, so callers pass these values around and never see the functions themselves.
 * The button slot carries a RowScope receiver, unlike the other four.
 */
package bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppPalette

object BindBottomSheetComposables {

    val titleSlot: @Composable () -> Unit = { titleContent() }
    val headerSlot: @Composable () -> Unit = { headerContent() }
    val bodySlot: @Composable () -> Unit = { bodyContent() }
    val footerSlot: @Composable () -> Unit = { footerContent() }
    /**
     * The RowScope receiver means this lambda can only be invoked from a RowScope, for example
     * inside a Row.
     */
    val buttonSlot: @Composable RowScope.() -> Unit = { buttonContent() }

    @Composable
    private fun titleContent() {
        // Title and header both resolve the phone label, so editing that resource changes both
        // slots.
        Text(text = stringResource(ResourceIds.phoneInputLabel))
    }

    @Composable
    private fun headerContent() {
        Text(text = stringResource(ResourceIds.phoneInputLabel))
    }

    @Composable
    private fun bodyContent() {
        Text(text = stringResource(ResourceIds.codeInputLabel))
    }

    @Composable
    private fun footerContent() {
        Text(text = stringResource(ResourceIds.codeInputLabel))
    }

    @Composable
    private fun RowScope.buttonContent() {
        // An explicit color and 18 sp size override the surrounding content color and text size
        // for this label.
        Text(text = stringResource(ResourceIds.bindButtonLabel), color = AppPalette.themeColor11, fontSize = 18.sp)
    }


}
