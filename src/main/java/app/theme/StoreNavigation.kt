package app.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The list's footer when there is nothing to show: the app's empty-state placeholder. */
@Composable
fun StoreNavigation(modifier: Modifier = Modifier) {
    emptyState(modifier = modifier.fillMaxWidth().height(240.dp))
}
