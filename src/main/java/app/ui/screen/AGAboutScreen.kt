/*
 * Builds the about screen as one lazy list: a set of AGAboutBean entries, each drawn by
 * AGAboutItem, followed by a footer with the installed version and an optional registration row.
 * Which entries appear depends on ChannelUtils.isGoogleChannel, the app's package name and
 * AdminParamResolver. The update entry compares the remote version_code in AdminParams with the
 * installed one to choose its title. A tap on it goes to the caller's onRate if one is given, and
 * otherwise to agOnUpdateClick. Taps on the docs, agreement and registration entries pass the
 * Context to link helpers.
 */
package app.ui.screen

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.resources.StringResources
import app.theme.sizeBox
import app.ui.item.AGAboutItem
import com.norbelia.total.bean.AGAboutBean
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.utils.AdminParamResolver
import com.norbelia.total.utils.AGMarketUtils
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.DocsLinkUtils
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.PackageInfoUtils
import com.norbelia.total.utils.WebPageUtils

/**
 * Shows the about list and a version and registration footer, using data for the remote version
 * check. [onRate], when given, is what the update entry runs (the caller's market routing) in
 * place of the screen's own update check.
 */
@Composable
fun AGAboutScreen(
    data: AdminParams,
    onDeleteAccount: () -> Unit = {},
    onRate: (() -> Unit)? = null
) {
    // The context is read here and passed down because the LazyColumn content lambda is a plain
    // LazyListScope builder, not a composable, so LocalContext cannot be read inside
    // agPopulateList.
    val context = LocalContext.current

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        agPopulateList(
            context,
            data,
            onDeleteAccount,
            onRate
        )
    }

}

private fun LazyListScope.agPopulateList(
    context: Context,
    administrativeParameters: AdminParams,
    onDeleteAccount: () -> Unit,
    onRate: (() -> Unit)?
) {
    // The order of the adds below sets the display order: delete account, docs, user agreement,
    // then update.
    val items = mutableListOf<AGAboutBean>()

    // Hidden only when this is the com.norbelia.market package on the Google channel; either
    // condition alone keeps the delete-account entry.
    if (context.packageName != "com.norbelia.market" || !ChannelUtils.isGoogleChannel()) {
        val pushMessage = AGAboutBean(
            title = context.getString(ResourceIds.deleteAccountTitle),
            resId = StringResources.deleteAccountIcon,
            onClick = onDeleteAccount
        )
        items.add(
            pushMessage
        )
    }

    // The docs entry and the user agreement entry below are each guarded by their own identical
    // check, so both are hidden on the Google channel.
    if (!ChannelUtils.isGoogleChannel()) {
        items.add(
            AGAboutBean(
                title = context.getString(ResourceIds.docsTitle),
                resId = StringResources.docsIcon,
                onClick = { agOpenDocs(context) }
            )

        )
    }
    if (!ChannelUtils.isGoogleChannel()) {
        items.add(
            AGAboutBean(
                title = context.getString(ResourceIds.userAgreementTitle),
                resId = StringResources.userAgreementIcon,
                onClick = { agOpenUserAgreement(context) }
            )
        )
    }

    // The update entry is added only when hasSubChannelAndPackage returns false, and then both the
    // title and the click target come from the remote parameters.
    if (!AdminParamResolver.hasSubChannelAndPackage()) {

        val versionName = administrativeParameters.version_name
        val newVersionCode = administrativeParameters.version_code
        val oldVersionCode = PackageInfoUtils.getVersionCode(context)
        // The comparison is strict. A remote code of 42 against an installed 40 gives the prefix,
        // the new-version label and " v" plus version_name. A remote code of 40 against 40 gives
        // the plain check-update title.
        val title = if (newVersionCode > oldVersionCode) {
            "\u2B06\uFE0F " + context.getString(ResourceIds.newVersionLabel) + " v" + versionName
        } else {
            context.getString(ResourceIds.checkUpdateTitle)
        }

        items.add(
            AGAboutBean(
                title = title,
                resId = StringResources.updateIcon,
                onClick = { onRate?.invoke() ?: agOnUpdateClick(context, administrativeParameters) }
            )
        )

    }
    // One lazy item is emitted per collected bean, so an empty list simply leaves only the footer.
    items(items.size) { index ->
        AGAboutItem(items[index])
    }
    val param = AdminParamResolver.getParam("registration_number")
    // TextUtils.isEmpty treats both null and "" as empty, so either value hides the registration
    // row.
    val hasRegistrationNumber = TextUtils.isEmpty(param).not()
    item {
        // 添加备案信息item，添加点击的时候打开备案网页
        agRegistrationItem(context, hasRegistrationNumber, param)

    }

}

@Composable
private fun agRegistrationItem(context: Context, hasRegistrationNumber: Boolean, param: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The version format string is filled with a single argument that joins name and code,
        // such as "1.2.0 (40)".
        val s1 = stringResource(ResourceIds.versionFormat)
        val s2 =
            String.format(
                s1,
                PackageInfoUtils.getVersionName(context) + " (" + PackageInfoUtils.getVersionCode(
                    context
                ) + ")"
            )
        Text(
            text = s2,
            style = MaterialTheme.typography.bodySmall
        )
        // The version line is always shown. The clickable row after the spacer needs both a
        // registration number and a non-Google channel.
        5.sizeBox()
        if (hasRegistrationNumber && !ChannelUtils.isGoogleChannel()) {
            Row(
                modifier = Modifier
                    .clickable(onClick = { agOnRegistrationClick(context) }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = param,
                    fontSize = 12.sp,
                )
                Image(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = stringResource(ResourceIds.registrationArrowDescription),
                    modifier = Modifier
                        .size(15.dp)
                        .alpha(0.6f)
                )
            }

        }
    }
}

private fun agOnRegistrationClick(context: Context) {
    // The registration text itself is not passed on, so the page opened does not depend on the
    // displayed number.
    WebPageUtils.openBeianWebsite(context);
}

private fun agOpenUserAgreement(context: Context) {
    DocsLinkUtils.openUserAgreement(context)
}

private fun agOpenDocs(context: Context,) {
    DocsLinkUtils.openDocs(context)
}

private fun agOnUpdateClick(
    context: Context,
    administrativeParameters: AdminParams
) {


    // This is reached only when AGAboutScreen got no onRate. Off the Google channel, the fetched
    // AdminParams are handed to AGMarketUtils for the update check.
    if (ChannelUtils.isGoogleChannel()) {
        // 打开谷歌商店
        NavigationUtils.openMarket(context)
    } else {
        AGMarketUtils.checkForUpdate(context, administrativeParameters)
    }
}
