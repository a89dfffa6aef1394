/*
 * Renders a dropdown selector: a text button shows the current item with an arrow and opens a menu
 * listing every item. The open or closed flag lives in one remembered MutableState. The button
 * sets it true, and dismissing the menu or picking an item sets it false. The selection itself is
 * not stored here: the caller passes it in and updates it in onSelectionChange.
 */
package ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

@Composable
fun AGSelect(
    items: List<String>,
    selectedItem: String,
    onSelectionChange: (String) -> Unit,
) {
    // remember keeps the flag across recompositions. It starts closed and is reset if AGSelect
    // leaves the composition.
    val expanded = remember { mutableStateOf(false) }

    Row() {
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { collapse(expanded) }) {
            dropdownMenuContent(items, onSelectionChange, expanded)
        }

        TextButton(onClick = { expand(expanded) }) {
            selectedTextButton(selectedItem)
        }
    }
}

@Composable
private fun RowScope.selectedTextButton(selectedItem: String) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = selectedItem)

        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
    }
}

private fun collapse(expanded: MutableState<Boolean>) {
    expanded.value = false
}

private fun expand(expanded: MutableState<Boolean>) {
    expanded.value = true
}

@Composable
private fun ColumnScope.dropdownMenuContent(
    items: List<String>,
    onSelectionChange: (String) -> Unit,
    expanded: MutableState<Boolean>
) {
    // There is one menu entry per list element, in list order. An empty list gives an empty menu,
    // and duplicate strings give separate entries that report the same value.
    items.forEach { text ->
        DropdownMenuItem(onClick = { selectItem(onSelectionChange, text, expanded) }) {
            dropdownItemText(text)
        }
    }
}

private fun selectItem(
    onSelectionChange: (String) -> Unit,
    text: String,
    expanded: MutableState<Boolean>
) {
    // The callback runs before the menu closes. The button label changes only when the caller
    // recomposes with a new selectedItem.
    onSelectionChange(text)
    expanded.value = false
}

@Composable
private fun RowScope.dropdownItemText(text: String) {
    Text(text = text)
}
