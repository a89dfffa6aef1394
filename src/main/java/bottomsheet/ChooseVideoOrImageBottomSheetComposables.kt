/*
 * Exposes one RowScope slot lambda that renders a bold media-choice label in the Material body1
 * style.
 */
package bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources.ResourceIds

object ChooseVideoOrImageBottomSheetComposables {

    val buttonSlot: @Composable RowScope.() -> Unit = { videoOrImageContent() }

    @Composable
    private fun RowScope.videoOrImageContent() {
        Text(
            text = stringResource(ResourceIds.chooseMediaButtonLabel),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
    }

}
