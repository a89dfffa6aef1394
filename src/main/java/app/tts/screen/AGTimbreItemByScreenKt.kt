/*
 * Draws one row for a timbre. The row has a name button that calls onSelectName, a line with the
 * type, scene, gender and language, and emotion and rate dropdowns that appear only when the
 * timbre lists some. Each dropdown keeps its choice in local state and also writes it to the view
 * model's current timbre, if there is one.
 */
package app.tts.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import com.norbelia.total.bean.tts.AGTimbreBaseBean
import com.norbelia.total.viewmodel.AGTTSViewModel
import app.theme.sizeBox
import ui.compose.AGSelect

@Composable
fun AGTimbreItemByScreen(
    viewModel: AGTTSViewModel,
    timbre: AGTimbreBaseBean,
    onSelectName: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on timbre and the view model's current timbre, so a change to either re-reads the
    // view model. "16K" and "中性" apply only when no current timbre is set.
    val currentTimbreRate = remember(timbre, viewModel.currentTimbre.value) {
        mutableStateOf(viewModel.currentTimbre.value?.currentRate ?: "16K")
    }

    // Uses the same keys as the rate state, so both choices reset together when the timbre or the
    // view model's current timbre changes.
    val currentTimbreEmotions = remember(timbre, viewModel.currentTimbre.value) {
        mutableStateOf(
            viewModel.currentTimbre.value?.currentEmotions
                ?: "中性"
        )
    }

    // Recomputed only when the emotions string changes; it splits on 、 or , or / and drops blank
    // pieces, so "a、b,,c/" gives [a, b, c].
    val emotions = remember(timbre.emotions) {
        timbre.emotions.split("[、,/]".toRegex()).filterNot { it.isBlank() }
    }

    // Uses the same three separators, so "8K/16K" gives [8K, 16K] and an empty string gives an
    // empty list.
    val rates = remember(timbre.rate) {
        timbre.rate.split("[/、,]".toRegex()).filterNot { it.isBlank() }
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = onSelectName
        ) {
            Text(
                text = timbre.name,
                style = MaterialTheme.typography.titleMedium
            )
        }

        sizeBox(5)
        Text(
            text = "${timbre.timbreType}/${timbre.scene}/${timbre.gender}/${timbre.language}",
            style = MaterialTheme.typography.bodySmall
        )

        // With no emotions the dropdown is skipped, so emotions[0] below is never read from an
        // empty list.
        if (emotions.isNotEmpty()) {
            sizeBox(5)
            // If the stored emotion is not among the options, the first option is shown, but state
            // keeps the old value until the user picks one.
            AGSelect(
                items = emotions,
                selectedItem = if (emotions.contains(currentTimbreEmotions.value)) currentTimbreEmotions.value else emotions[0],
                onSelectionChange = {
                    currentTimbreEmotions.value = it
                    viewModel.currentTimbre.value?.currentEmotions = it
                },
            )
        }

        if (rates.isNotEmpty()) {
            sizeBox(5)
            // For example, options [8K, 24K] with the default "16K" show 8K. A pick updates local
            // state always and the view model only when a current timbre exists.
            AGSelect(
                items = rates,
                selectedItem = if (rates.contains(currentTimbreRate.value)) currentTimbreRate.value else rates[0],
                onSelectionChange = {
                    currentTimbreRate.value = it
                    viewModel.currentTimbre.value?.currentRate = it
                },
            )
        }
    }
}
