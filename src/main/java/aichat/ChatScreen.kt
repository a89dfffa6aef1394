/*
 * Draws an AI chat page whose data comes from the view model: four StateFlows are collected as
 * Compose state, and the message list is read from viewModel.messages on each recomposition. User
 * actions go back as calls to selectModel, sendMessage, stopAndEditChat, regenerateMessage,
 * updateMessage and clearChat, while the screen keeps its own UI state (input text, open menus,
 * dialogs and the role draft) in remember slots. isChatting switches the input row from send to
 * stop, disables regeneration and appends a progress row. ChatBubble draws one non-system message
 * and reports the chosen regenerate mode through a callback, which ChatScreen turns into a call
 * carrying the message's list index.
 */
package aichat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.aichat.AiChatComposables
import com.norbelia.total.R
import com.norbelia.total.bean.AGAiChatMessage
import com.norbelia.total.viewmodel.AGAiViewModel
import ui.compose.AGBackString

/**
 * AI 聊天页：模型选择、积分余额、消息列表（含思考过程）、输入发送、停止并编辑、清空与重新生成。
 */
@Composable
fun ChatScreen(viewModel: AGAiViewModel, activity: FragmentActivity) {
    // collectAsState subscribes to each flow and recomposes the screen whenever it emits; the
    // delegated property always reads the latest value.
    val models by viewModel.models.collectAsState()
    val selectedModel by viewModel.selectedModel.collectAsState()
    val integral by viewModel.currentIntegral.collectAsState()
    val isChatting by viewModel.isChatting.collectAsState()
    // Held with remember, so this state lasts across recompositions while the screen stays in the
    // composition; nothing reaches the view model until a button is pressed.
    var input by remember { mutableStateOf("") }
    var modelMenuOpen by remember { mutableStateOf(false) }
    var confirmClear by remember { mutableStateOf(false) }
    // Non-null while the role editor is open: the text being edited.
    var roleDraft by remember { mutableStateOf<String?>(null) }
    // Shared by the LazyColumn and the scroll effect, which moves it to the last message.
    val listState = rememberLazyListState()

    // Follows the newest message, also while a reply streams in.
    LaunchedEffect(viewModel.messages.size, viewModel.messages.lastOrNull()?.content) {
        // The effect is keyed on size and last content, so it restarts both when a message is
        // added and when streamed text grows the last one. The guard avoids index -1 on an empty
        // list; with three messages it scrolls to index 2.
        if (viewModel.messages.isNotEmpty()) listState.scrollToItem(viewModel.messages.size - 1)
    }

    // The content lambda holds three parts in this order: the model picker, the message list and
    // the input row. The clear action only opens the confirmation dialog below.
    AGBackString(
        title = stringResource(R.string.ai_chat_title),
        titleOverride = stringResource(R.string.ai_chat_integral_format, integral),
        actions = {
            IconButton(onClick = { confirmClear = true }, content = AiChatComposables.iconRowLabelB)
        },
        content = {
        Box {
            // The label is the selected model's name, or its id when the name is empty.
            TextButton(onClick = { modelMenuOpen = true }, modifier = Modifier.padding(horizontal = 8.dp)) {
                Text(selectedModel.name.ifEmpty { selectedModel.id })
                AiChatComposables.iconRowItemB()
            }
            // Shows one item per model. Choosing one hands it to selectModel and closes the menu;
            // the label above changes once selectedModel emits the new value.
            DropdownMenu(expanded = modelMenuOpen, onDismissRequest = { modelMenuOpen = false }) {
                models.forEach { model ->
                    DropdownMenuItem(
                        text = { Text(if (model.isFree) stringResource(R.string.ai_chat_model_free, model.name) else model.name) },
                        onClick = {
                            viewModel.selectModel(model)
                            modelMenuOpen = false
                        },
                    )
                }
            }
        }
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // index is the position in the full viewModel.messages list, system message included.
            // With a system prompt at 0, a user message at 1 and a reply at 2, regenerating the
            // reply passes 2.
            itemsIndexed(viewModel.messages) { index, message ->
                if (message.safeRole == "system") {
                    // The system prompt is the bot's role: shown as a line that opens its editor.
                    TextButton(onClick = { roleDraft = message.safeContent }) {
                        Text(stringResource(R.string.ai_chat_role_edit), maxLines = 1)
                    }
                } else {
                    // Passing !isChatting makes every bubble untappable while a reply is running,
                    // so the regenerate menu cannot be opened mid-reply.
                    ChatBubble(message, regenerateEnabled = !isChatting) { mode ->
                        viewModel.regenerateMessage(activity, index, mode)
                    }
                }
            }
            // The extra trailing row exists only while a reply runs; it sits after the last
            // message and has no index in viewModel.messages.
            if (isChatting) {
                item { AiChatComposables.columnWithSeparator() }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.ai_chat_input_hint)) },
            )
            // While a reply runs, the stop button takes the place of send, so the text can be
            // edited but not sent until isChatting turns false.
            if (isChatting) {
                // Stops the reply and puts the question back into the input for editing.
                TextButton(onClick = { input = viewModel.stopAndEditChat() }, content = AiChatComposables.buttonIconLabel)
            } else {
                // The current input is passed on before the field is cleared. The button stays
                // disabled for empty or whitespace-only text such as two spaces.
                Button(
                    onClick = {
                        viewModel.sendMessage(activity, input)
                        input = ""
                    },
                    enabled = input.isNotBlank(),
                    modifier = Modifier.padding(start = 8.dp),
                ) { Text(stringResource(R.string.ai_chat_send)) }
            }
        }
    })

    // Shown while roleDraft is non-null; each keystroke stores the new text in roleDraft, which
    // recomposes the dialog with it. Confirm writes the draft to message index 0 through
    // updateMessage and closes, while dismissing drops the draft and leaves the message as it was.
    roleDraft?.let { draft ->
        AlertDialog(
            onDismissRequest = { roleDraft = null },
            title = { Text(stringResource(R.string.ai_chat_role_edit)) },
            text = { OutlinedTextField(value = draft, onValueChange = { roleDraft = it }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.updateMessage(0, draft)
                    roleDraft = null
                }, content = AiChatComposables.textButtonLabelE)
            },
            dismissButton = {
                TextButton(onClick = { roleDraft = null }, content = AiChatComposables.textButtonLabelC)
            },
        )
    }

    // Clearing always goes through this dialog; only its confirm button calls clearChat.
    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            title = AiChatComposables.plainTextA,
            text = { Text(stringResource(R.string.ai_chat_clear_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearChat()
                    confirmClear = false
                }, content = AiChatComposables.textButtonLabelD)
            },
            dismissButton = {
                TextButton(onClick = { confirmClear = false }, content = AiChatComposables.textButtonLabelB)
            },
        )
    }
}

/**
 * One message: the user's on the right, the assistant's on the left with its reasoning above the
 * answer. Tapping an assistant message opens the regenerate menu; the item's position is the
 * view model's mode (0 as before, 1 briefer, 2 more detailed, 3 more informal, 4 more professional).
 */
@Composable
private fun ChatBubble(message: AGAiChatMessage, regenerateEnabled: Boolean, onRegenerate: (Int) -> Unit) {
    // Every role other than "user" is drawn on the left as a reply, and only these bubbles can
    // open the regenerate menu. System messages are filtered out by the caller before they reach
    // this function.
    val isUser = message.safeRole == "user"
    // Each bubble has its own menu flag, so opening one bubble's menu leaves the others closed.
    var menuOpen by remember { mutableStateOf(false) }
    // The column is full width so that the alignment can push user bubbles to the end and replies
    // to the start.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (isUser) Alignment.End else Alignment.Start,
    ) {
        // Padding comes last in the chain, so the background and the click area both cover the
        // bubble including its 10dp padding. The click is disabled for user messages and while a
        // reply runs.
        Column(
            modifier = Modifier
                .background(
                    if (isUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp),
                )
                .clickable(enabled = !isUser && regenerateEnabled) { menuOpen = true }
                .padding(10.dp),
        ) {
            // A message with at least one image URL gets a marker row before its text; a null list
            // and an empty list both skip it.
            if (!message.imageUrls.isNullOrEmpty()) {
                AiChatComposables.emojiPrefixedText()
            }
            // Reasoning is drawn above the answer in a smaller, muted style, and only when it is
            // non-empty, so a plain reply shows just its content.
            if (message.safeReasoning.isNotEmpty()) {
                Text(
                    message.safeReasoning,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Text(message.safeContent, style = MaterialTheme.typography.bodyMedium)
        }
        // The menu closes before the callback runs. A label's position in the string array is its
        // mode, so the third label sends mode 2.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            stringArrayResource(R.array.ai_chat_regenerate_modes).forEachIndexed { mode, label ->
                DropdownMenuItem(text = { Text(label) }, onClick = {
                    menuOpen = false
                    onRegenerate(mode)
                })
            }
        }
    }
}
