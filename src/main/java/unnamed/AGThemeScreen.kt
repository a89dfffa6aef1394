/*
 * Renders a theme-picker screen: a back-navigable scaffold with an info action over a five-column
 * grid of theme tiles, painted on a vertical gradient built from the current Material colors. A
 * tile tap goes through VipUtils.unlockFunction with the activity and a localized feature label.
 * The doSomeThing callback passed to it sets the shared themeState and saves the theme's ordinal
 * in the default MMKV store under "CHANGE_THEME_ORDINAL".
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import com.norbelia.total.activity.AGThemeComposeActivity
import com.norbelia.total.utils.VipUtils
import com.norbelia.total.viewmodel.ThemeViewModel
import com.tencent.mmkv.MMKV
import app.ui.item.ThemeItem
import app.resources.ResourceIds
import app.theme.themeState
import ui.compose.AGBack
import vipdialog.DialogUtils

@Composable
fun AGThemeScreen(
    viewModel: ThemeViewModel,
    agThemeComposeActivity: AGThemeComposeActivity
) {
    // Read once inside composition, because the click lambdas below are not composable and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    AGBack(
        titleRes = ResourceIds.theme_screen_title,
        actions = { InfoButton(context) },
        content = { ThemeScreenContent(viewModel, agThemeComposeActivity, context) }
    )
}

@Composable
private fun InfoButton(context: Context) {
    IconButton(onClick = { showInfoDialog(context) }) { }
}

/**
 * Resolves both strings at click time from the given context, so they follow the context's current
 * locale, then hands them to DialogUtils.show.
 */
private fun showInfoDialog(context: Context) {
    val title = context.getString(ResourceIds.theme_dialog_title)
    val content = context.getString(ResourceIds.theme_dialog_message)
    DialogUtils.show(context, title = title, content = content)
}

@Composable
fun ThemeScreenContent(viewModel: ThemeViewModel, activity: AGThemeComposeActivity, context: Context) {
    Column(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(MaterialTheme.colors.background, MaterialTheme.colors.primary, MaterialTheme.colors.secondary)
                )
            )
    ) {
        // Fixed(5) makes five equal-width columns at any screen width; for example, 12 themes give
        // two full rows and a third row with two tiles.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier.fillMaxWidth()
        ) { addThemeItems(viewModel, activity, context, this) }
    }
}

/**
 * Plain helper called from the grid's content lambda with that lambda's receiver as scope; it adds
 * one item per entry of viewModel.themeList.
 */
fun addThemeItems(viewModel: ThemeViewModel, activity: AGThemeComposeActivity, context: Context, scope: LazyGridScope) {
    scope.items(viewModel.themeList) { theme ->
        ThemeItem(theme, {
            val feature = context.getString(ResourceIds.theme_unlock_message)
            // The theme changes only if unlockFunction invokes doSomeThing. The saved value is an
            // enum ordinal, so reordering the enum's constants changes which theme a stored number
            // maps back to.
            VipUtils.unlockFunction(activity, costIntegralSubject = feature, doSomeThing = {
                // Apply the chosen theme and persist its ordinal
                val colorTheme = theme.colorTheme
                themeState.value = colorTheme
                MMKV.defaultMMKV().encode("CHANGE_THEME_ORDINAL", colorTheme.ordinal)
            })
        })
    }
}
