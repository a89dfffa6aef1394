/*
 * Builds one full-width settings row with a title on the left, caller-supplied content after it,
 * and a trailing arrow. The enable flag controls the tap and the arrow together. While it is
 * false, taps reach onItemClick and the arrow is drawn. While it is true, taps are ignored and the
 * arrow is hidden.
 */
package app.ui.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

@Composable
internal fun PersonalInformationItem(
    fieldTitle: String,
    fieldContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit,
    enable: Boolean = false
) {
    // clickable comes first in the modifier chain, so the touch target covers the full width
    // including the 16dp and 8dp padding. The row stays clickable even when enable is true; only
    // the callback is skipped.
    Row(
        modifier = modifier
            .clickable(
                onClick = {
                    if (enable.not()) {
                        onItemClick()
                    }
                }
            )
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weight 1f gives the title all leftover width. This pushes fieldContent and the arrow to
        // the right edge, so the Center arrangement has no visible effect.
        Text(
            text = fieldTitle,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.bodyLarge.fontSize,
            style = MaterialTheme.typography.bodyLarge
        )
        // fieldContent runs in the RowScope receiver, so the caller's content can use Row
        // modifiers such as weight or align.
        fieldContent()

        // The arrow is only shown while the item can be clicked
        if (!enable) {
            // The title doubles as the arrow's accessibility description. The tint is onSurface at
            // 60% alpha, dimmer than the title text.
            Image(
                imageVector = Icons.Default.ArrowForward,
                contentDescription = fieldTitle,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            )
        }

    }

}
