package app.tts.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.o0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import c2.z2_2
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.tts.AGDialogueItemBean
import com.norbelia.total.viewmodel.AGTTSViewModel
import f1.g_2
import y0.q3_2

/**
 * Each row takes its index from the lazy list and reads items at that index, so items must hold as
 * many entries as the list was built with or the lookup throws.
 */
class DialogueItemContent(
    private val items: List<AGDialogueItemBean>,
    private val model: AGTTSViewModel,
    private val itemState: z2_2<AGDialogueItemBean>,
    private val activity: BaseActivity,
    private val flagState: z2_2<Boolean>
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The scope argument is passed on but renderItem never uses it.
     */
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int): Unit =
        renderItem(p1, p2)

    // One card per dialogue entry of the list
    @Composable
    private fun renderItem(lazyItemScope: LazyItemScope, it: Int) {
        val item = items[it]
        o0_2.b(
            // fraction left at its default
            modifier = q3_2.h(Modifier, 0.0f, 1, null),
            shape = g_2.c(12.dp),
            colors = CardDefaults.b(
                containerColor = Color.b.j(),
            ),
        ) {
            // Every row is handed the same itemState and flagState, so a change made from one card
            // is seen by all rows.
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
