/*
 * Draws two radio rows in a padded full-width column, the first for the app default and the second
 * for following the system. Selection is not kept here: the caller passes both flags and both
 * callbacks and must update the flags itself after a tap.
 */
package language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.resources.ResourceIds

/**
 * The two fixed choices above the language list: the app's default language and the system's.
 * The flags mark which one is in use.
 */
@Composable
fun LanguageOptions(
    onUseDefault: () -> Unit,
    onFollowSystem: () -> Unit,
    usingDefault: Boolean,
    followingSystem: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        LanguageOptionRow(stringResource(R.string.use_default_language), usingDefault, onUseDefault)
        LanguageOptionRow(stringResource(ResourceIds.follow_system_language), followingSystem, onFollowSystem)
    }
}

@Composable
private fun LanguageOptionRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // The whole row is clickable, so tapping the label runs the same callback as the radio button.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button gets onClick too, since it handles its own taps.
        RadioButton(selected = selected, onClick = onClick)
        Text(text)
    }
}
