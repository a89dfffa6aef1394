/*
 * Holds ready-made composable lambdas as vals of one object, so each slot content is built once
 * and the same instance is passed wherever a button, icon or header slot needs it. The lambdas
 * with a RowScope receiver fit button content slots, and the plain ones fit icon and title slots.
 * Every label and description is looked up with stringResource during composition, so the text
 * follows the current resources. The colors that are set come from the theme's primary color,
 * apart from one fixed gray tint.
 */
package app.tts.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

object ComposableSingletons {
    /**
     * Bold label in the theme's primary color with no icon, for a row slot such as a button's
     * content.
     */
    val iconButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.buttonLabel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    // 18dp icons with a content description
    val iconItem: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = stringResource(ResourceIds.iconItemDescription),
            modifier = Modifier.size(18.dp),
        )
    }

    /**
     * Uses the same 18dp size as the other small icons here, so changing this size alone makes it
     * differ from them.
     */
    val iconItemExtra: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ExpandLess,
            contentDescription = stringResource(ResourceIds.iconItemExtraDescription),
            modifier = Modifier.size(18.dp),
        )
    }

    /**
     * This is the only small icon with an explicit tint. The fixed gray does not come from the
     * theme, so it stays the same when the color scheme changes.
     */
    val tintedIconItem: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ExpandMore,
            contentDescription = stringResource(ResourceIds.tintedIconItemDescription),
            modifier = Modifier.size(18.dp),
            tint = Color.Gray
        )
    }

    /**
     * Another 18dp icon with its own description resource, so screen readers announce it apart
     * from the others.
     */
    val iconItemAlt: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = stringResource(ResourceIds.iconItemAltDescription),
            modifier = Modifier.size(18.dp),
        )
    }

    /**
     * Only the font size is set, at 12sp. The color and weight come from the surrounding text
     * style.
     */
    val smallTextButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.smallButtonLabel),
            fontSize = 12.sp,
        )
    }

    /**
     * The null content description makes accessibility services skip the icon, so the text after
     * it is the spoken label. The 4dp spacer keeps the icon and text apart within the row.
     */
    val iconTextButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(ResourceIds.iconTextButtonLabel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Plain Text with no receiver, which fits slots typed () -> Unit such as a title.
     */
    val headerText: @Composable () -> Unit = {
        Text(text = stringResource(ResourceIds.headerLabel))
    }

    val actionButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.actionLabel))
    }

    val dismissButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.dismissLabel))
    }

    /**
     * Shows the same dismiss label as dismissButton but is a separate instance, so an edit to one
     * does not reach the other.
     */
    val otherDismissButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.dismissLabel))
    }

    /**
     * Row-slot label taken from the okLabel resource.
     */
    val textButtonOk: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.okLabel))
    }

    /**
     * No size modifier is given, so this icon keeps the default Icon size, unlike the 18dp icons
     * above.
     */
    val leadingIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = stringResource(ResourceIds.leadingIconDescription),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
