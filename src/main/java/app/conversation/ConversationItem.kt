/*
 * Draws one conversation message as a bubble inside a full-width row. Admin messages sit at the
 * start with the surfaceVariant colour, and all others sit at the end with primaryContainer.
 * Inside the bubble, the text comes first and its time appears below it in a smaller style.
 */
package app.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norbelia.total.bean.ConversationDto

/**
 * One message of a feedback conversation: the service's replies (is_admin == 1) on the left, the
 * user's own on the right, each with its time under it.
 */
@Composable
fun ConversationItem(dto: ConversationDto) {
    // Only the value 1 counts as admin. A value of 0, or any other value, puts the message on the
    // user's side.
    val fromAdmin = dto.is_admin == 1
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = if (fromAdmin) Arrangement.Start else Arrangement.End,
    ) {
        // The 280dp cap makes long messages wrap while short ones shrink to fit. Background comes
        // before padding so the colour fills the padded area.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(
                    if (fromAdmin) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp),
                )
                .padding(10.dp),
        ) {
            Text(text = dto.content, style = MaterialTheme.typography.bodyMedium)
            Text(text = dto.created_at, style = MaterialTheme.typography.labelSmall)
        }
    }
}
