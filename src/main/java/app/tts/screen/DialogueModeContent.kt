/*
 * Lays out the dialogue editor around AGTTSViewModel.dialogueList: a weighted scrolling list of
 * line cards, a bottom row with the add-line menu, the timbre link and whole-dialogue synthesis,
 * and a rename dialog drawn over them. The list is filled once, and only when it is empty. Cards
 * receive the two rename states created here together with the list and the activity. The dialog
 * finds its line again by equality in the list and writes the new name through the model.
 */
package app.tts.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.R
import app.resources.ResourceIds
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.tts.AGDialogueItemBean
import com.norbelia.total.viewmodel.AGTTSViewModel

/**
 * The dialogue tab of the text-to-speech editor: one card per line of the script, a menu that adds
 * a line for a preset or already used role, the timbre list for the focused line, and the button
 * that synthesizes the whole dialogue into one audio.
 */
@Composable
fun DialogueModeContent(viewModel: AGTTSViewModel, navController: NavHostController, activity: BaseActivity) {
    // Keyed on Unit, this runs once when the tab enters composition; the empty check keeps lines
    // already in the model when the tab is shown again.
    LaunchedEffect(Unit) {
        if (viewModel.dialogueList.isEmpty()) viewModel.initDialogueList()
    }
    // The line whose role is being renamed, and whether the rename dialog is up.
    val renameItem = remember { mutableStateOf(AGDialogueItemBean()) }
    val renameShown = remember { mutableStateOf(false) }
    var addMenuShown by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // weight(1f) gives the list all the height left after the button row, so the row stays at
        // the bottom however many lines there are.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cards are produced by position; each gets the whole list, its index through invoke,
            // and the rename states.
            items(viewModel.dialogueList.size) { index ->
                DialogueItemContent(viewModel.dialogueList, viewModel, renameItem, activity, renameShown)
                    .invoke(this, index)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box {
                TextButton(onClick = { addMenuShown = true }) {
                    Text(stringResource(R.string.tts_dialogue_add_line))
                }
                // Preset roles come before roles already used; every entry closes the menu right
                // after its add action runs.
                DropdownMenu(expanded = addMenuShown, onDismissRequest = { addMenuShown = false }) {
                    viewModel.presetRoles.forEach { role ->
                        DropdownMenuItem(
                            text = { PrefixedRoleComposable(role).invoke() },
                            onClick = {
                                AddRoleAction(role, viewModel).invoke()
                                addMenuShown = false
                            },
                        )
                    }
                    viewModel.existingRoles.forEach { role ->
                        DropdownMenuItem(
                            text = { PrefixedRoleComposable2(role).invoke() },
                            onClick = {
                                AddRoleAction2(role, viewModel).invoke()
                                addMenuShown = false
                            },
                        )
                    }
                }
            }
            TextButton(onClick = { navController.navigate("timbre-list") }) {
                Text(stringResource(ResourceIds.select_timbre))
            }
            // The button is off while isSpeaking is true and comes back once it turns false,
            // because the state is read during composition here.
            Button(
                onClick = { viewModel.synthesizeFullDialogue(activity) },
                enabled = !viewModel.isSpeaking.value,
            ) {
                Text(stringResource(R.string.tts_dialogue_synthesize_all))
            }
        }
    }

    if (renameShown.value) {
        // The line is looked up by equality on each recomposition; the result is -1 when the bean
        // is no longer in the list, and confirming then changes nothing.
        val index = viewModel.dialogueList.indexOf(renameItem.value)
        // This state is remembered inside the if, so it is dropped when the dialog closes, and the
        // next opening starts from that line's current role name.
        var name by remember { mutableStateOf(renameItem.value.roleName) }
        // Confirm is enabled only for a non-blank name and stores it trimmed, so "  Host " becomes
        // "Host"; dismissing, cancelling and confirming all lower renameShown.
        AlertDialog(
            onDismissRequest = { renameShown.value = false },
            title = { Text(stringResource(R.string.tts_dialogue_rename_role)) },
            text = { OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true) },
            confirmButton = {
                TextButton(
                    enabled = name.isNotBlank(),
                    onClick = {
                        if (index >= 0) viewModel.updateLineRoleName(index, name.trim())
                        renameShown.value = false
                    },
                ) { Text(stringResource(R.string.youth_mode_pin_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { renameShown.value = false }) {
                    Text(stringResource(R.string.youth_mode_pin_cancel))
                }
            },
        )
    }
}
