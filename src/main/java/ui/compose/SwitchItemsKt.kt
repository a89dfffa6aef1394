/*
 * Builds a settings-style row with a bold label from a string resource, optional plain text, an
 * optional icon and a trailing Switch, all passed into SwitchListItem. The caller owns the checked
 * state: tapping the row or the Switch only reports the new value through onCheckedChange, and the
 * row shows it once the caller passes it back as checked.
 */
package ui.compose

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppPalette

/**
 * 开关控件
 *
 */
@Composable
fun AGSwitchItems(
    @StringRes labelRes: Int,
    checked: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    enabled: Boolean = true,
    supportingContent: (@Composable () -> Unit)? = null,
    text: String = "",
) {

    // Row taps send the negation of checked, for example true gives false, matching what the
    // Switch reports; when enabled is false both the row click and the Switch are disabled.
    SwitchListItem(
        modifier = modifier.clickable(enabled = enabled) { onCheckedChange(!checked) },
        leadingContent = {
            iconRes?.let {
                // Composed only when iconRes is non-null, so a null iconRes leaves the leading
                // slot empty; the icon is a fixed 30dp, tinted with themeColor01 and has no
                // content description.
                Icon(
                    modifier = Modifier.size(30.dp),
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = AppPalette.themeColor01
                )
            }
        },
        headlineContent = {
            if (!TextUtils.isEmpty(text)) {
                // Shown only for non-empty text, so the default "" leaves this headline blank
                // while the bold labelRes text is always rendered.
                Text(text = text, style = TextStyle(fontWeight = FontWeight.Normal))
            }
        },
        enabled = enabled,
        supportingContent = supportingContent,
        trailingContent = {
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        },
        headlineLabelRes = {
            Text(
                text = stringResource(labelRes),
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
        }
    )
}
