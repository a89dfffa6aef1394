/*
 * Shows one feedback attachment as a tappable item: an image thumbnail when isVideo is 0,
 * otherwise a text label for video. Both branches pass the same FeedbackFiles back through
 * onItemClick.
 */
package app.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.ui.image.NetworkImage
import com.norbelia.total.bean.FeedbackFiles

@Composable
fun FeedBackFilesCompose(files: FeedbackFiles, onItemClick: (FeedbackFiles) -> Unit) =
    if (files.isVideo == 0) {
        // Modifier order sets the geometry: 8dp start padding then size 100 gives a 108x100dp
        // slot, and the later 3dp inset leaves a 94dp square that is clipped to 12dp corners and
        // is the tappable area.
        NetworkImage(
            url = files.url,
            contentDescription = stringResource(ResourceIds.image),
            modifier = Modifier
                .padding(start = 8.dp)
                .size(100.dp)
                .padding(3.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable { onItemClick(files) },
        )
    } else {
        // Any isVideo value other than 0 lands here; clickable comes after the 8/4dp inner
        // padding, so taps register on the text area rather than the whole tinted background.
        Text(
            text = stringResource(ResourceIds.video),
            modifier = Modifier
                .padding(start = 8.dp)
                .background(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .clickable { onItemClick(files) },
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
