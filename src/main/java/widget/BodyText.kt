package widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** Body text under the widget package name; the same text as ui.compose.BodyText. */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = ui.compose.BodyText(text = text, modifier = modifier, style = style)
