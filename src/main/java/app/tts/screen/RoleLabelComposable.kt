/*
 * Renders a dialogue line's role as localized text from a string resource.
 */
package app.tts.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import com.norbelia.total.bean.tts.AGDialogueItemBean

internal class RoleLabelComposable(
    private val dialogueItem: AGDialogueItemBean,
) {

    @Composable
    operator fun invoke() {
        // stringResource formats the dialogueRoleLabel resource with the role name as its
        // argument, so the resource string decides where the name appears.
        Text(
            text = stringResource(ResourceIds.dialogueRoleLabel, dialogueItem.roleName),
        )
    }
}
