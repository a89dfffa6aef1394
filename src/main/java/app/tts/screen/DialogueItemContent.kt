/*
 * Renders one entry of a lazy list of dialogue items. Calling an instance with an item scope and
 * an index picks the entry at that index and wraps it in a full-width white card with 12dp
 * corners. The card body is delegated to DialogueCardContent, which is handed the same view model,
 * activity and both mutable states, so every row shares them.
 */
package app.tts.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.tts.AGDialogueItemBean
import com.norbelia.total.viewmodel.AGTTSViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Keeps the list and the shared states as constructor fields, so one instance can render any
 * index.
 */
class DialogueItemContent(
    private val items: List<AGDialogueItemBean>,
    private val model: AGTTSViewModel,
    private val itemState: MutableState<AGDialogueItemBean>,
    private val activity: BaseActivity,
    private val flagState: MutableState<Boolean>
) {
    /**
     * The operator form lets the instance be called like an item lambda with a scope and an index.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int): Unit =
        renderItem(p1, p2)

    // One card per dialogue entry of the list
    @Composable
    private fun renderItem(lazyItemScope: LazyItemScope, it: Int) {
        // The index must lie within items. An index past the end throws IndexOutOfBoundsException.
        val item = items[it]
        Card(
            // fraction left at its default
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
        ) {
            // invoke(this) passes the card's ColumnScope to the content.
            DialogueCardContent(
                item = item,
                model = model,
                index = it,
                itemState = itemState,
                activity = activity,
                flagState = flagState
            ).invoke(this)
        }
    }
}
