/*
 * Lays out a bottom sheet body as one full-width column: a header row holding only the close
 * button, then the caller's content in the column's scope, with 16dp of space at the bottom.
 * Tapping the button only calls onClose; hiding the sheet is left to the caller.
 */
package app.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * Body of a bottom sheet: a close button at the top right, which calls [onClose], and the sheet's
 * [content] below it.
 */
@Composable
fun BottomSheetRightTopClose(content: @Composable ColumnScope.() -> Unit, onClose: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        // The full-width box lets TopEnd put the button at the right edge, and the box's height
        // pushes content below the button.
        Box(modifier = Modifier.fillMaxWidth()) {
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.bottom_sheet_close))
            }
        }
        content()
    }
}
