package list

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norbelia.total.bean.AGUILang
import unnamed.LanguageItem

/**
 * The languages to choose from, one [LanguageItem] each; the list follows [languages] as it
 * changes (e.g. when the search filters it).
 */
@Composable
fun LanguageList(languages: LiveData<List<AGUILang>>, onLanguageSelected: (AGUILang) -> Unit) {
    val flow = remember(languages) { languages.asFlow() }
    val list by flow.collectAsStateWithLifecycle(languages.value ?: emptyList())
    LazyColumn {
        items(list) { language ->
            LanguageItem(language, onLanguageSelected)
        }
    }
}
