/*
 * Draws a centred column with an error message above a retry button, both texts from string
 * resources. It keeps no state, so a tap only calls the caller's onRetry.
 */
package placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/** What a list shows when a page failed to load: a message and a button that runs [onRetry]. */
@Composable
fun LoadErrorContent(onRetry: () -> Unit) {
    // Full width plus vertical padding lets the centred content sit in the middle of whatever
    // width the list gives it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(stringResource(R.string.load_error_text), style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = onRetry) {
            Text(stringResource(R.string.load_error_retry))
        }
    }
}
