/*
 * Builds a titled screen whose body is a full-size scrolling list of about entries. Show wraps the
 * list in AGBack, composeBackContent creates the LazyColumn, and populateList decides which
 * entries exist by comparing the running package name. Each entry pairs a label, an icon and a
 * click action. App entries open pages through ActivityNavigator, while the market entry calls
 * back to the caller through onClickMarket.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.norbelia.total.bean.AGAboutBean
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.ChannelUtils
import app.resources.ResourceIds
import app.resources.StringResources
import app.ui.item.AGAboutItem
import ui.compose.AGBack

@Composable
fun Show(
    onClickMarket: () -> Unit
) {
    // The context is read once here and passed down, so the non-composable list builder can
    // resolve strings and read the package name.
    val context = LocalContext.current
    AGBack(
        ResourceIds.more_functions,
        content = {
            composeBackContent(context, onClickMarket, this)
        }
    )
}

@Composable
private fun composeBackContent(
    context: Context,
    onClickMarket: () -> Unit,
    backScope: ColumnScope
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        populateList(context, onClickMarket, this)
    }
}

private fun populateList(
    context: Context,
    onClickMarket: () -> Unit,
    lazyListScope: LazyListScope
) {
    // The list is rebuilt each time the LazyColumn content runs, and the order of the adds fixes
    // the display order: weather, calculator, then market.
    val list = ArrayList<AGAboutBean>()

    // An entry is left out when it points at the app that is running
    if (context.packageName != "com.system.android.weather") {
        list.add(
            AGAboutBean(
                context.getString(ResourceIds.weather),
                StringResources.ic_weather,
                {
                    openSecondaryLink(context)
                }
            )
        )
    }

    if (context.packageName != "com.norbelia.calculator") {
        list.add(
            AGAboutBean(
                context.getString(ResourceIds.calculator),
                StringResources.ic_calculator,
                {
                    openPrimaryLink(context)
                }
            )
        )
    }

    // The market entry is dropped only when both checks hold, the package matches and the channel
    // is Google; the same package on another channel still shows it.
    if (context.packageName != "com.norbelia.market" || !ChannelUtils.isGoogleChannel()) {
        list.add(
            AGAboutBean(
                context.getString(ResourceIds.market),
                StringResources.ic_market,
                {
                    invokeAction(onClickMarket)
                }
            )
        )
    }

    // Items have no explicit keys, so they are identified by position, and an entry's index moves
    // down when an earlier entry is left out.
    lazyListScope.items(list.size) { index ->
        composeAboutItem(list, index)
    }
}

private fun openPrimaryLink(context: Context) {
    ActivityNavigator.openCurrencyPage(context)
}

private fun openSecondaryLink(context: Context) {
    ActivityNavigator.openWeatherPage(context)
}

private fun invokeAction(action: () -> Unit) {
    action.invoke()
}

@Composable
private fun composeAboutItem(list: ArrayList<AGAboutBean>, index: Int) {
    val item = list[index]
    AGAboutItem(item)
}
