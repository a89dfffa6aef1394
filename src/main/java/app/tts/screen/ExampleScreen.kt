/*
 * Lists the sample texts from a string array as tappable rows inside the shared back-bar scaffold.
 * A tap passes the row's text to the caller's callback, and the back action pops the navigation
 * stack.
 */
package app.tts.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.R
import app.resources.ResourceIds
import ui.compose.AGBack

/**
 * The sample texts of the text-to-speech editor (string array tts_example_texts); tapping one
 * hands it to [onSelectExample]. The back arrow returns to the editor.
 */
@Composable
fun ExampleScreen(navController: NavHostController, onSelectExample: (String) -> Unit) {
    // The array is read for the current locale on each composition.
    val examples = stringArrayResource(R.array.tts_example_texts)
    AGBack(ResourceIds.example_text, onBack = { navController.navigateUp() }, finish = true, content = {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // clickable comes before padding, so the whole padded row takes the tap, not only the
            // text.
            items(examples.toList()) { example ->
                Text(
                    text = example,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelectExample(example) }
                        .padding(16.dp),
                )
                // A divider follows every row, the last one included.
                HorizontalDivider()
            }
        }
    })
}
