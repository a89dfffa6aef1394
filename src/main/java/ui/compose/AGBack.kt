/*
 * AGBack turns a string resource into a title and passes every other argument unchanged to
 * AGBackString, which builds the screen. AGBackString wraps the caller's content in a Material
 * Scaffold with a top bar that holds an optional leading icon, a one- or two-line title, the
 * caller's actions and a back button. The body is a full-width Column padded by the Scaffold's
 * inner padding and the navigation bar insets. Text styles and colors come from the Material 3
 * theme, while the bar, buttons and icons are Material 2 components.
 */
package ui.compose

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Reusable Compose wrapper providing a consistent top app bar with a back button
 * and a content area handling window insets.
 *
 * The back button finishes the hosting activity, unless [finish] is true,
 * in which case [onBack] is called instead.
 *
 * Usage:
 * AGBack(titleRes = R.string.title, content = {
 *     // Screen content
 * })
 */
@Composable
fun AGBack(
    @StringRes titleRes: Int,
    @DrawableRes navIconRes: Int? = null,
    onBack: () -> Unit = {},
    finish: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
    floatingActionButton: @Composable () -> Unit = {},
    modifier: Modifier = Modifier,
    titleOverride: String? = null,
) {
    // stringResource is resolved during composition, so the title follows configuration changes
    // such as locale. Arguments are passed by name because the two functions declare their
    // parameters in different orders.
    AGBackString(
        title = stringResource(titleRes),
        navIconRes = navIconRes,
        onBack = onBack,
        finish = finish,
        modifier = modifier,
        titleOverride = titleOverride,
        actions = actions,
        content = content,
        floatingActionButton = floatingActionButton,
    )
}

/**
 * String-based variant of AGBack that avoids direct resource symbols.
 */
@Composable
fun AGBackString(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    @DrawableRes navIconRes: Int? = null,
    onBack: () -> Unit = {},
    finish: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
    floatingActionButton: @Composable () -> Unit = {},
    modifier: Modifier = Modifier,
    titleOverride: String? = null,
) {
    // The Context is read here because a CompositionLocal can only be read in composable code, not
    // inside the onClick lambda that uses it later.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            // Optional icon placed before a vertical title stack (title above subtitle)
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The leading icon appears only when a drawable id is given, and its
                        // button takes no action on click.
                        navIconRes?.let {
                            IconButton(onClick = {}) {
                                // The icon's content description reuses the title text.
                                Icon(
                                    painter = painterResource(id = it),
                                    contentDescription = title
                                )
                            }
                        }
                        // Null or "" gives the single-line layout, but a value of only spaces
                        // still counts as non-empty and adds a second line. For example, title
                        // "Settings" with titleOverride "Wi-Fi" shows "Settings" in titleLarge
                        // above "Wi-Fi" in bodyMedium.
                        if (!titleOverride.isNullOrEmpty()) {
                            Column {
                                Text(
                                    text = title,
                                    style = MaterialTheme.typography.titleLarge,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                // titleOverride smart-casts to String here because isNullOrEmpty
                                // returning false proves it is not null.
                                Text(
                                    text = titleOverride,
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        } else {
                            Text(
                                text = title,
                                style = MaterialTheme.typography.titleLarge,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                navigationIcon = {
                    IconButton(onClick = {
                        if (finish) {
                            // When finish is true, the activity stays open and the caller's onBack
                            // decides what happens.
                            onBack()
                        } else {
                            // The safe cast gives null when the Context is not itself an Activity,
                            // for example a ContextWrapper, and the click then does nothing.
                            val activity = context as? Activity
                            activity?.finish()
                        }
                    }) {
                        // The back arrow is the framework drawable
                        // android.R.drawable.ic_menu_revert, not an app resource.
                        Icon(
                            painter = painterResource(
                                id = android.R.drawable.ic_menu_revert
                            ),
                            contentDescription = null
                        )
                    }
                },
                actions = actions,
                elevation = 12.dp
            )
        },
        floatingActionButton = floatingActionButton
    ) { innerPadding ->
        Column(modifier = modifier
            .fillMaxWidth()
            .padding(innerPadding)
            .windowInsetsPadding(WindowInsets.navigationBars)) {
            // Content runs in ColumnScope, so its children stack vertically below the bar and can
            // use Column modifiers such as weight.
            content()
        }
    }
}
