/*
 * Small composables supply fixed pieces of the withdraw screen: a back arrow, a semibold 24sp
 * title in titleTextColor, a progress spinner as the list item, StoreNavigation as the footer, and
 * a list icon for actions.
 */
package app.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.loading.CircularProgress
import app.resources.ResourceIds
import app.theme.StoreNavigation
import app.theme.titleTextColor
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Both icons pass a null content description, so screen readers skip them.
 */
@Composable
internal fun composeIcon() = Icon(Icons.Filled.ArrowBack, contentDescription = null)

@Composable
internal fun composeHeader() = Text(
    stringResource(ResourceIds.withdraw_header),
    color = titleTextColor,
    fontSize = 24.sp,
    fontWeight = FontWeight.Companion.SemiBold,
)

/**
 * Every list slot shows only the spinner.
 */
@Composable
internal fun composeListItem(itemScope: LazyItemScope) = CircularProgress()

@Composable
internal fun composeFooter(
    itemScope: LazyItemScope,
) = StoreNavigation()

@Composable
internal fun composeActionIcon() = Icon(Icons.Filled.List, contentDescription = null)
