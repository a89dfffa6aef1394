package ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.AppPalette

/**
 * The app's text roles for Compose screens: each draws a material3 Text in its role's colour and
 * size; a given style is merged over the role's own.
 */
@Composable
fun AppText(
    @StringRes id: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = AppText(text = stringResource(id), modifier = modifier, style = style)

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = RoleText(text, modifier, style, AppPalette.themeColor02, 14)

/** A material3 Text in a role's colour and size, with the given style merged over them. */
@Composable
private fun RoleText(text: String, modifier: Modifier, style: TextStyle, color: Color, size: Int) =
    Text(text = text, modifier = modifier, style = TextStyle(color = color, fontSize = size.sp).merge(style))

/** Text that runs [onClick] when tapped, in the link colour. */
@Composable
fun AppClickableText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = RoleText(text, modifier.clickable { onClick() }, style, AppPalette.themeColor57, 14)

@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = RoleText(text, modifier, style, AppPalette.themeColor02, 14)

/** Secondary text, such as values beside a label. */
@Composable
fun ContentText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = RoleText(text, modifier, style, AppPalette.themeColor03, 14)

/** Small grey text for examples and hints. */
@Composable
fun HintText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = RoleText(text, modifier, style, AppPalette.themeColor10, 12)

/** Notice text in the warning colour. */
@Composable
fun TipsText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) = RoleText(text, modifier, style, AppPalette.themeColor23, 13)

/** A field label from a string resource. */
@Composable
fun LabelText(@StringRes id: Int, modifier: Modifier = Modifier) = Text(
    text = stringResource(id),
    modifier = modifier,
    style = TextStyle(color = AppPalette.themeColor03, fontSize = 14.sp),
)

/** The label inside a button; the button's content colour applies. */
@Composable
fun ButtonText(@StringRes id: Int, modifier: Modifier = Modifier) = Text(
    text = stringResource(id),
    modifier = modifier,
    fontSize = 15.sp,
)
