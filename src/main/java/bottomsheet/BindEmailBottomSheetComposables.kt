/*
 * Supplies composable lambdas for the five slots of an email bottom sheet, each showing a single
 * localized label. The public vals wrap private composables, so slot content can change here
 * without touching callers. Text comes from androidx.compose.material, so default styling follows
 * that library's theme.
 */
package bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppPalette

object BindEmailBottomSheetComposables {

    val titleSlot: @Composable () -> Unit = { titleContent() }
    val headerSlot: @Composable () -> Unit = { headerContent() }
    val bodySlot: @Composable () -> Unit = { bodyContent() }
    val footerSlot: @Composable () -> Unit = { footerContent() }
    /**
     * Only this slot needs a RowScope receiver, so it must run inside a row.
     */
    val buttonSlot: @Composable RowScope.() -> Unit = { buttonContent() }

    @Composable
    private fun titleContent() {
        Text(text = stringResource(ResourceIds.codeInputLabel))
    }

    @Composable
    private fun headerContent() {
        Text(text = stringResource(ResourceIds.emailInputLabel))
    }

    @Composable
    private fun bodyContent() {
        Text(text = stringResource(ResourceIds.emailInputLabel))
    }

    @Composable
    private fun footerContent() {
        Text(text = stringResource(ResourceIds.codeInputLabel))
    }

    @Composable
    private fun RowScope.buttonContent() {
        // Color and 18 sp size are fixed here rather than inherited from the enclosing row.
        Text(text = stringResource(ResourceIds.submitButtonLabel), color = AppPalette.themeColor11, fontSize = 18.sp)
    }

}
