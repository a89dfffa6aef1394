/*
 * Lays out feedback and conversation content for the screens. A feedback's fields go into one
 * column, which the list card reuses with the delete button hidden. A paging flow of conversation
 * messages is collected into a lazy column. Each tap is passed out through the caller's lambdas
 * together with the tapped item, so the screens own every action.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.conversation.ConversationItem
import app.feedback.FeedBackFilesCompose
import com.norbelia.total.bean.ConversationDto
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.FeedbackFiles
import kotlinx.coroutines.flow.Flow

/**
 * The body of one feedback: category and time, its text, the contact and its attached files.
 * With [isAdmin] the delete button is left out (the detail screen deletes from its top bar).
 */
@Composable
fun FeedbackItem(
    dto: FeedbackDto,
    isAdmin: Boolean,
    onDeleteItemClick: (FeedbackDto) -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
) {
    // Padding inside the full width keeps all text 12 dp from the card's edges.
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
        Row {
            // weight(1f) gives the category all remaining row width, which pushes the delete
            // button to the row's end.
            Text(
                text = dto.category,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f),
            )
            // Only non-admin callers get a delete button, and it hands the whole dto to the
            // caller.
            if (!isAdmin) {
                IconButton(onClick = { onDeleteItemClick(dto) }) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            }
        }
        // created_at is shown exactly as the dto holds it; no date formatting happens here.
        Text(text = dto.created_at, style = MaterialTheme.typography.labelSmall)
        Text(
            text = dto.content,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(vertical = 6.dp),
        )
        // An empty contact string leaves its line out rather than drawing an empty text row.
        if (dto.contact.isNotEmpty()) {
            Text(text = dto.contact, style = MaterialTheme.typography.bodySmall)
        }
        // With no files the row is skipped. Otherwise each file is passed, with onFilesClick, to
        // FeedBackFilesCompose in a horizontal lazy row.
        if (dto.files.isNotEmpty()) {
            LazyRow(modifier = Modifier.padding(top = 6.dp)) {
                items(dto.files) { file -> FeedBackFilesCompose(file, onFilesClick) }
            }
        }
    }
}

/** A card of the feedback list; a tap opens it. The footer card takes no taps. */
@Composable
fun feedbackItemCard(
    item: FeedbackDto,
    isFooter: Boolean,
    onItemClick: (FeedbackDto) -> Unit,
    onFilesClick: (FeedbackFiles) -> Unit,
) {
    // clickable follows padding, so the tap area is the card's inset surface. For the footer,
    // enabled is false, which turns taps off without changing the layout.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable(enabled = !isFooter) { onItemClick(item) },
    ) {
        // isAdmin is true here, which hides the delete button, so the empty delete lambda is never
        // called.
        FeedbackItem(dto = item, isAdmin = true, onDeleteItemClick = {}, onFilesClick = onFilesClick)
    }
}

/** The paged messages of a feedback conversation, oldest first unless [reverseLayout]. */
@Composable
fun ConversationList(
    pager: Flow<PagingData<ConversationDto>>,
    onItemClick: (ConversationDto) -> Unit,
    modifier: Modifier = Modifier,
    reverseLayout: Boolean = false,
) {
    // Collecting here ties the paging items to this composition. Pages load as the list reads
    // indices near the end.
    val items = pager.collectAsLazyPagingItems()
    LazyColumn(modifier = modifier, reverseLayout = reverseLayout) {
        // Rows are counted by itemCount. An index whose item is still null draws nothing until it
        // loads.
        items(items.itemCount) { index ->
            items[index]?.let { dto ->
                Column(modifier = Modifier.clickable { onItemClick(dto) }) {
                    ConversationItem(dto)
                }
            }
        }
    }
}
