package ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * The row under AGSwitchItems: a material3 ListItem whose headline is the bold label
 * ([headlineLabelRes]) over [headlineContent]; a disabled row is drawn faded.
 */
@Composable
fun SwitchListItem(
    modifier: Modifier = Modifier,
    leadingContent: (@Composable () -> Unit)? = null,
    headlineContent: @Composable () -> Unit,
    enabled: Boolean = true,
    supportingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    headlineLabelRes: @Composable () -> Unit,
) {
    ListItem(
        headlineContent = {
            Column {
                headlineLabelRes()
                headlineContent()
            }
        },
        modifier = modifier.alpha(if (enabled) 1f else 0.38f),
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
    )
}
