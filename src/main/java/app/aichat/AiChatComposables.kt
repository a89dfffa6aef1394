/*
 * Holds ready-made composable lambdas that each show one text label, one icon, or a small fixed
 * group of them. Because they are vals of an object, each lambda is created once and the same
 * instance is handed to every caller. Each lambda resolves its string with stringResource and its
 * theme colors with MaterialTheme when it is invoked, so it takes the locale and theme of the
 * screen where it runs. No state is shared between members, and they can be used in any order.
 */
package app.aichat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds

/**
 * Every member is either a plain `() -> Unit` content lambda, a RowScope receiver lambda, or a
 * LazyItemScope receiver lambda, so each fits a slot whose signature declares the same receiver.
 */
object AiChatComposables {
    /**
     * Fixed Color.White tint does not follow the theme, so it only contrasts against dark or
     * colored backgrounds.
     */
    val iconTextTrailing: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, stringResource(ResourceIds.cancel), tint = Color.White)
    }

    val dropdownLabelC: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.thirdMenuFourthOption)
        )
    }

    val dropdownLabelD: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.firstMenuOption)
        )
    }

    val dropdownLabelA: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.thirdMenuSecondOption)
        )
    }

    /**
     * Same body as textButtonLabelC, and D matches E, but each val is a separate lambda instance.
     */
    val textButtonLabelB: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.cancel)
        )
    }

    val textButtonLabelC: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.cancel)
        )
    }

    val textButtonLabelD: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.confirm)
        )
    }

    val textButtonLabelE: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.confirm)
        )
    }

    /**
     * The lambda defers the lookup rather than storing a String, because stringResource may only
     * be called inside a composition.
     */
    val plainTextA: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.dialogTitle)
        )
    }

    val plainTextB: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.panelTitle)
        )
    }

    /**
     * onPrimary is read from the current MaterialTheme, so this Pause icon contrasts with a
     * primary-colored surface.
     */
    val plainTextTrailing: @Composable () -> Unit = {
        Icon(
            Icons.Default.Pause,
            stringResource(ResourceIds.headerTitle),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /**
     * The icon's second argument is its content description for accessibility services, taken here
     * from ResourceIds.toolbarTrailingAction.
     */
    val iconRowLabel: @Composable () -> Unit = {
        Icon(
            Icons.Default.ArrowBack,
            stringResource(ResourceIds.toolbarTrailingAction),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val iconRowLabelB: @Composable () -> Unit = {
        Icon(
            Icons.Default.DeleteSweep,
            stringResource(ResourceIds.toolbarLeadingAction),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val iconRowTrailing: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            stringResource(ResourceIds.rowTrailingHint),
            tint = Color.White
        )
    }

    /**
     * A single Text builds "📷 " plus the resource string, so the emoji and the words share the
     * labelSmall style and the primary color.
     */
    val emojiPrefixedText: @Composable () -> Unit =
        {
            Text(
                "📷 ${stringResource(ResourceIds.image)}",
                Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall
            )
        }

    /**
     * The 16.dp size modifier shrinks the icon below Icon's default Material size of 24.dp;
     * members here that omit a size modifier use that default.
     */
    val iconTextItem: @Composable () -> Unit =
        { Icon(Icons.Default.ExpandLess, stringResource(ResourceIds.firstStatusLabel), Modifier.size(16.dp), tint = Color.LightGray) }

    /**
     * Matches emojiPrefixedText except for its padding, 5.dp by 2.dp instead of 4.dp by 1.dp,
     * giving a slightly larger chip-like area.
     */
    val emojiPrefixedTextB: @Composable () -> Unit =
        {
            Text(
                "📷 ${stringResource(ResourceIds.image)}",
                Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall
            )
        }

    val iconRowItem: @Composable () -> Unit =
        { Icon(Icons.Default.ExpandLess, stringResource(ResourceIds.firstMenuLabel), Modifier.size(16.dp), tint = Color.Gray) }

    val iconTextItemB: @Composable () -> Unit =
        { Icon(Icons.Default.KeyboardArrowUp, stringResource(ResourceIds.secondStatusLabel), Modifier.size(16.dp), tint = Color.LightGray) }

    /**
     * Unlike its neighbours this member holds only a Text with no icon.
     */
    val iconTextItemC: @Composable () -> Unit =
        { Text(stringResource(ResourceIds.toolbarTitle)) }

    val iconRowItemD: @Composable () -> Unit =
        { Icon(Icons.Default.ExpandLess, stringResource(ResourceIds.firstMenuLabel), tint = Color.White) }

    /**
     * The error color from the theme marks this label apart from the other RowScope labels, which
     * use the default text color.
     */
    val iconRowItemC: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.neutralAction), color = MaterialTheme.colorScheme.error) }

    val iconRowItemB: @Composable () -> Unit =
        { Icon(Icons.Default.Info, stringResource(ResourceIds.optionsHint), Modifier.size(16.dp), tint = MaterialTheme.colorScheme.primary) }

    /**
     * These one-line RowScope labels differ only in the ResourceIds entry they look up.
     */
    val dropdownLabelE: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.secondMenuAltOption)) }

    val dropdownLabelF: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.firstMenuAltOption)) }

    val dropdownLabelG: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.secondMenuOption)) }

    val dropdownLabelH: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.thirdMenuThirdOption)) }

    val dropdownLabelI: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.thirdMenuFifthOption)) }

    /**
     * LightGray and Gray tints are fixed colors, so these small icons keep the same shade in light
     * and dark themes.
     */
    val iconLabelItem: @Composable () -> Unit =
        { Icon(Icons.Default.Delete, stringResource(ResourceIds.thirdStatusLabel), Modifier.size(16.dp), tint = Color.LightGray) }

    val iconLabelAltItem: @Composable () -> Unit =
        { Icon(Icons.Default.KeyboardArrowRight, stringResource(ResourceIds.thirdMenuLabel), Modifier.size(16.dp), tint = Color.Gray) }

    val iconTextRow: @Composable () -> Unit =
        { Icon(Icons.Default.Person, stringResource(ResourceIds.secondMenuLabel), Modifier.size(16.dp), tint = Color.Gray) }

    /**
     * The Spacer has no background, so it draws nothing and only inserts 1.dp of empty vertical
     * space between items.
     */
    val listItemDivider: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(1.dp)) }

    // Progress ring with a small rounded square at its center
    val columnWithSeparator: @Composable () -> Unit =
        {
            Box(contentAlignment = Alignment.Center) {
                // With no progress value this indicator is indeterminate and keeps spinning; the
                // 2.dp stroke keeps the ring thin at 32.dp.
                CircularProgressIndicator(
                    Modifier.size(32.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp
                )
                // Centered by the parent Box, the 10.dp square sits inside the 32.dp ring with (32
                // - 10) / 2 = 11.dp of space on each side. clip comes before background so the
                // fill is cut to the 2.dp rounded corners; reversing the two modifiers would paint
                // square corners.
                Box(
                    Modifier.size(10.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(MaterialTheme.colorScheme.primary)
                )
            }
        }

    /**
     * Uses the onPrimary tint, like plainTextTrailing, so it can sit on the same primary-colored
     * bar.
     */
    val plainButtonText: @Composable () -> Unit =
        { Icon(Icons.Default.ExpandMore, stringResource(ResourceIds.headerAction), tint = MaterialTheme.colorScheme.onPrimary) }

    val textButtonSlot: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.thirdMenuFirstOption)) }

    /**
     * The onPrimary text color assumes the caller's container is filled with the primary color.
     */
    val buttonLabel: @Composable RowScope.() -> Unit =
        { Text(stringResource(ResourceIds.actionButton), color = MaterialTheme.colorScheme.onPrimary) }

    /**
     * Row children appear in order: the 10.dp rounded square, an 8.dp horizontal gap, then the
     * label. The square repeats the modifiers of the centre square in columnWithSeparator.
     */
    val buttonIconLabel: @Composable RowScope.() -> Unit = {
        Box(
            Modifier.size(10.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(MaterialTheme.colorScheme.primary)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(ResourceIds.stop),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelMedium
        )
    }

    /**
     * Reuses ResourceIds.headerTitle, also the Pause icon's description in plainTextTrailing, but
     * shows it as visible titleLarge text.
     */
    val styledText: @Composable () -> Unit =
        { Text(stringResource(ResourceIds.headerTitle), style = MaterialTheme.typography.titleLarge) }
}
