package components

import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A body-size line of [text] in the theme's text colour. */
@Composable
fun AGText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onBackground,
    )
}

/** [AGText] of the string resource [text]. */
@Composable
fun AGTextRes(@StringRes text: Int, modifier: Modifier = Modifier) {
    AGText(text = stringResource(text), modifier = modifier)
}
