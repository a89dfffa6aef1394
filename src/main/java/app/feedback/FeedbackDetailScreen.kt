/*
 * Shows one feedback ticket with a header titled by its id and category, a delete action, the
 * ticket itself, its conversation thread from the view model's pager, and a reply box. Typed text
 * lives in local remembered state. The send button trims it and passes it to
 * viewModel.createFeedbackConversation, whose success callback clears the input, drops focus and
 * asks the view model to refresh the thread. Blank replies and failures are reported through
 * toasts, while delete and file taps are handed up to the caller.
 */
package app.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.norbelia.total.R
import com.norbelia.total.bean.ConversationCreateRequest
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.FeedbackFiles
import com.norbelia.total.viewmodel.AGFeedBackViewModel
import ui.compose.AGBackString
import unnamed.ConversationList
import unnamed.FeedbackItem
import toast.ToastUtils

@Composable
fun FeedbackDetailScreen(
    viewModel: AGFeedBackViewModel,
    feedbackDto: FeedbackDto,
    onBack: () -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
    onDeleteItemClick: (FeedbackDto) -> Unit
) {

    // The focus manager is read here, during composition, because composition locals cannot be
    // read inside the click callbacks that later need to clear focus.
    val nomNavController = LocalFocusManager.current
    // Draft reply text. Remember keeps it across recompositions, but it starts empty again
    // whenever this screen re-enters composition.
    var speech by remember { mutableStateOf("") }

    // The id and category are concatenated as they stand, so id 42 with category "Bug" gives
    // "ID:42 Bug".
    val title: String = "ID:" + feedbackDto.id + " " + feedbackDto.category
    AGBackString(
        title,
        {
            Icons.Default.Delete
            // The whole dto is passed up, and this screen removes nothing itself.
            IconButton(onClick = { onDeleteItemClick(feedbackDto) }) {
                Icon(Icons.Default.Delete, contentDescription = null)
            }
        },
        onBack = onBack,
        finish = true,
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The item's own delete callback is a no-op here, so only the header action can
                // trigger deletion from this screen.
                FeedbackItem(
                    dto = feedbackDto,
                    isAdmin = true,
                    onDeleteItemClick = {},
                    onFilesClick = onFilesClick,
                )
                // 工单会话列表
                ConversationList(viewModel.conversionPager, {}, Modifier.weight(1f), false)
                // The field takes all remaining width through weight(1f), and the button keeps its
                // natural size after an 8dp gap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextField(
                        value = speech,
                        onValueChange = {
                            speech = it
                        },
                        modifier = Modifier.weight(1f),
                        label = FeedbackDetailSingletons.buttonLabelLambda
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The enabled check uses the untrimmed draft, so a draft of "   " enables the
                    // button. The click then trims it to empty and shows the please_enter_content
                    // toast instead of sending.
                    Button(
                        onClick = {
                            val content = speech.trim()
                            if (content.isNotEmpty()) {
                                // The draft is cleared only in onSuccess, so a failed send keeps
                                // the text for a retry. Refreshing afterwards makes the pager
                                // reload and show the new message.
                                viewModel.createFeedbackConversation(
                                    request = ConversationCreateRequest(
                                        feedbackId = feedbackDto.id,
                                        content = content,
                                    ),
                                    onSuccess = {
                                        // 提交成功，清空输入、 刷新页面
                                        speech = ""
                                        nomNavController.clearFocus(force = true)
                                        viewModel.refreshConversionList()
                                    },
                                    onFailed = {
                                        ToastUtils.show(it)
                                    })
                            } else {
                                // This branch is reached only when the draft holds nothing but
                                // whitespace, because the button is disabled for a truly empty
                                // draft.
                                ToastUtils.showRes(R.string.please_enter_content)
                            }
                        },
                        enabled = speech.isNotEmpty(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (speech.isNotEmpty()) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                            contentColor = if (speech.isNotEmpty()) MaterialTheme.colors.onPrimary else MaterialTheme.colors.surface
                        ),
                        content = FeedbackDetailSingletons.buttonLambda
                    )
                }
            }
        }
    )
}
