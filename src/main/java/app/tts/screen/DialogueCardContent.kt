/*
 * Draws the editable body of one dialogue card and turns its taps and edits into calls on the
 * shared AGTTSViewModel, always naming the line by the index the card was built with. The role
 * label opens a menu whose entries hand that index to role actions, the text field reports edits
 * and focus, the slider writes the pause, and the button row hands the index to per-line actions.
 * Menu and focus state live in this card's own composition, while the rename entry writes to two
 * states that the caller owns.
 */
package app.tts.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.tts.AGDialogueItemBean
import com.norbelia.total.viewmodel.AGTTSViewModel

/**
 * Body of the card of one dialogue line: its role (tap for the role menu: the script's roles, the
 * preset roles, rename), its text, the pause after it, and the line's buttons (synthesize, move
 * up / down, copy, delete). Rename hands the line to [itemState] and raises [flagState], which the
 * dialogue list shows its rename dialog for.
 */
internal class DialogueCardContent(
    private val item: AGDialogueItemBean,
    private val model: AGTTSViewModel,
    private val index: Int,
    private val itemState: MutableState<AGDialogueItemBean>,
    private val activity: BaseActivity,
    private val flagState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Both states are remembered per card, so one card never sees another card's open menu or
        // focus; null means none.
        val roleMenuLineIndex = remember { mutableStateOf<Int?>(null) }
        val focusedLineIndex = remember { mutableStateOf<Int?>(null) }

        Box {
            // The click action gets the index and the menu state; the menu below is expanded only
            // while that state equals this card's index, for example 2 for the third card.
            Box(modifier = Modifier.clickable(onClick = SelectLineAction(index, roleMenuLineIndex))) {
                DialogueLabelComposable(item).invoke()
            }
            DropdownMenu(
                expanded = roleMenuLineIndex.value == index,
                onDismissRequest = { setRoleMenuLineIndex(roleMenuLineIndex, null) },
            ) {
                // Roles already in the script are listed first, then the preset roles; each entry
                // hands the line index, the role and the menu state to its action.
                model.existingRoles.forEach { role ->
                    DropdownMenuItem(
                        text = { RoleNameComposable(role).invoke() },
                        onClick = RoleSwapAction(index, role, model, roleMenuLineIndex),
                    )
                }
                model.presetRoles.forEach { role ->
                    DropdownMenuItem(
                        text = { RoleNameComposable2(role).invoke() },
                        onClick = RoleUpdateAction(index, role, model, roleMenuLineIndex),
                    )
                }
                // Rename stores this line's bean and raises the flag before closing the menu, so
                // whoever reads the flag also has the line.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.tts_dialogue_rename_role)) },
                    onClick = {
                        itemState.value = item
                        flagState.value = true
                        setRoleMenuLineIndex(roleMenuLineIndex, null)
                    },
                )
            }
        }

        // The field is controlled: it shows item.text, and each keystroke reaches only
        // UpdateDialogueTextAction with the index.
        OutlinedTextField(
            value = item.text,
            onValueChange = UpdateDialogueTextAction(index, model),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .onFocusChanged {
                    // Only gaining focus acts; losing focus leaves the active line as it was.
                    if (it.isFocused) {
                        FocusLineAction(index, focusedLineIndex).invoke()
                        // The timbre list writes its choice to the active line.
                        model.activeDialogueIndex.value = index
                    }
                },
            label = { RoleLabelComposable(item).invoke() },
        )

        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.tts_dialogue_pause_format, item.pauseDuration))
            // The slider runs from 0 to 3 and sends every drag position to updateDialoguePause,
            // for example 1.5 at halfway; the text before it shows item.pauseDuration through a
            // format string.
            Slider(
                value = item.pauseDuration,
                onValueChange = { model.updateDialoguePause(index, it) },
                valueRange = 0f..3f,
                modifier = Modifier.weight(1f).padding(start = 8.dp),
            )
        }

        // Every button gets the line index; synthesis also gets the activity.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
            TextButton(onClick = SynthesizeLineAction(activity, index, model)) {
                Text(stringResource(R.string.tts_dialogue_synthesize_line))
            }
            TextButton(onClick = MoveLineUpAction(index, model)) {
                Text(stringResource(R.string.tts_dialogue_move_up))
            }
            TextButton(onClick = MoveLineDownAction(index, model)) {
                Text(stringResource(R.string.tts_dialogue_move_down))
            }
            TextButton(onClick = CopyLineAction(index, model)) {
                Text(stringResource(R.string.tts_dialogue_copy_line))
            }
            TextButton(onClick = RemoveLineAction(index, model)) {
                Text(stringResource(R.string.tts_dialogue_remove_line))
            }
        }
    }
}
