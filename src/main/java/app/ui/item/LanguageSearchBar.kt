/*
 * Keeps the typed query in saveable state and forwards each edit to the caller, which does any
 * filtering.
 */
package app.ui.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

/**
 * One-line search field of the language screen; every change of the text goes to [onSearch].
 */
@Composable
fun LanguageSearchBar(onSearch: (String) -> Unit) {
    // rememberSaveable keeps the text when the activity is recreated; onSearch is called only from
    // edits, not when the text is restored.
    var query by rememberSaveable { mutableStateOf("") }
    // The new text is stored before onSearch runs, so the field shows it whatever the callback
    // does.
    TextField(
        value = query,
        onValueChange = {
            query = it
            onSearch(it)
        },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        placeholder = { Text(stringResource(ResourceIds.search_hint)) },
    )
}
