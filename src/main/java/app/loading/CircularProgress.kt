/*
 * Shows an indeterminate progress ring coloured themeColor57, centred in a full-width box with
 * 32dp of padding on every side.
 */
package app.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppPalette

/** A spinning progress ring centred in a full-width row, shown while data loads. */
@Composable
fun CircularProgress(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxWidth and the padding are added after whatever
    // it sets.
    Box(modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppPalette.themeColor57)
    }
}
