/*
 * Holds composable lambdas for the title, header, body, footer and button slots of a phone bottom
 * sheet, each resolving one string resource. Callers use the public vals, which forward to private
 * composables.
 */
package bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppPalette

object BindPhoneBottomSheetComposables {

    val titleSlot: @Composable () -> Unit = { titleContent() }
    val headerSlot: @Composable () -> Unit = { headerContent() }
    val bodySlot: @Composable () -> Unit = { bodyContent() }
    val footerSlot: @Composable () -> Unit = { footerContent() }
    /**
     * Receiver is RowScope, so this slot renders only within a row.
     */
    val buttonSlot: @Composable RowScope.() -> Unit = { buttonContent() }

    /**
     * Functions appear in a different order than the vals; each slot is tied to its function by
     * name, not position.
     */
    @Composable
    private fun headerContent() {
        Text(text= stringResource(ResourceIds.codeInputLabel))
    }

    @Composable
    private fun bodyContent() {
        Text(text= stringResource(ResourceIds.phoneInputLabel))
    }

    @Composable
    private fun titleContent() {
        Text(text = stringResource(ResourceIds.phoneInputLabel))
    }

    @Composable
    private fun footerContent() {
        Text(text = stringResource(ResourceIds.codeInputLabel))
    }

    @Composable
    private fun RowScope.buttonContent() {
        // Explicit color and 18 sp size override inherited text styling.
        Text(text = stringResource(ResourceIds.submitButtonLabel), color = AppPalette.themeColor11, fontSize = 18.sp)
    }

}
