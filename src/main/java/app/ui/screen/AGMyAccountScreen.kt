/*
 * Builds the account screen as one scrolling list: a header that shows either the signed-in
 * profile or a sign-in prompt, followed by menu entries that each open another screen, dialog or
 * web page. MyAccountScreen observes the view model's user LiveData and passes that State into
 * buildAccountMenu, which picks the header and decides from it which entries to include. Each
 * entry is an AGAboutBean holding a title, an icon and a click lambda over the screen's Context.
 * Several actions cast that Context to FragmentActivity, so the screen must be hosted in one.
 */
package app.ui.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.activity.AGAboutActivity
import com.norbelia.total.activity.AGAccountAndSafeActivity
import com.norbelia.total.activity.ChangePasswordActivity
import com.norbelia.total.bean.AGAboutBean
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.ActivityNavigator
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.BottomDialogUtils
import com.norbelia.total.utils.ChannelUtils
import com.norbelia.total.utils.DocsLinkUtils
import com.norbelia.total.utils.LoginManager
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.PackageInfoUtils
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.utils.WebPageUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import app.dialog.MessageDialogListener
import app.network.RequestHeaders
import app.resources.AppContext
import app.resources.ResourceIds
import app.resources.StringResources
import app.ui.image.NetworkImage
import app.ui.item.AGAboutItem
import app.theme.SizeBox
import vipdialog.DialogUtils

@Composable
fun MyAccountScreen(
    data: AdminParams,
    userViewModel: AGUserViewModel
) {
    val context = LocalContext.current
    // With no initial value, observeAsState yields null until the LiveData emits, and the code
    // treats null as signed out: the header shows the prompt and the logout entry is left out.
    val userState = userViewModel.userLiveData.observeAsState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Passing the LazyColumn receiver as scope lets buildAccountMenu add the header and the
        // entries to this list from outside the lambda.
        buildAccountMenu(
            context = context,
            useInfo = data,
            userState = userState,
            model = userViewModel,
            scope = this
        )
    }
}

/**
 * Adds one header item, then the menu entries in the order they are added below; that order is the
 * order on screen. Which entries appear depends on build type, channel, the openHelp flag and
 * userState.value at the time the list is built.
 */
private fun buildAccountMenu(
    context: Context,
    useInfo: AdminParams,
    userState: State<AGV2UserInfo?>,
    model: AGUserViewModel,
    scope: LazyListScope
) {
    scope.item {
        // The header always takes slot 0, so menu entry i is list item i + 1.
        loggedInItemContent(userState, model, context)
    }

    val items = buildList<AGAboutBean> {
        // The community entry is only added in debug builds.
        if (AppContext.isDebug()) {
            add(
                AGAboutBean(
                    context.getString(ResourceIds.community),
                    StringResources.ic_community,
                    { openCommunity(context) }
                )
            )
        }
        add(
            AGAboutBean(
                context.getString(ResourceIds.vip_center),
                StringResources.ic_vip_permanent,
                { openVipCenter(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.upgrade),
                StringResources.ic_upgrade,
                { openUpgradeDialog(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.manage_account),
                StringResources.ic_manage_account,
                { openManageAccount(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.share_app),
                StringResources.ic_share_app,
                { shareAppLink(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.change_password),
                StringResources.ic_change_password,
                { openChangePassword(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.account_privacy),
                StringResources.ic_account_privacy,
                { openAccountPrivacy(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.edit_profile),
                StringResources.ic_edit_profile,
                { openEditProfile(context) }
            )
        )

        // On Google and Honor channels the entry only shows once the version code is above 1
        if (ChannelUtils.isGoogleChannel() || ChannelUtils.isHonorChannel()) {
            // Uses the application context from AppContext rather than the Compose context to read
            // the version code.
            if (PackageInfoUtils.getVersionCode(AppContext.getContext()) > 1) {
                add(
                    AGAboutBean(
                        context.getString(ResourceIds.membership_terms),
                        StringResources.ic_membership_terms,
                        { openMembershipTerms(context) }
                    )
                )
            }
        } else {
            // On every other channel the membership terms entry is always added.
            add(
                AGAboutBean(
                    context.getString(ResourceIds.membership_terms),
                    StringResources.ic_membership_terms,
                    { openMembershipTerms(context) }
                )
            )
        }

        // Only a value of exactly 1 shows Help; 0 or any other value hides it.
        if (useInfo.openHelp == 1) {
            add(
                AGAboutBean(
                    context.getString(ResourceIds.help),
                    StringResources.ic_help,
                    { openHelp(context) }
                )
            )
        }

        // Both the observed user and UserInfoManager must report a signed-in user; if either says
        // no, the entry is left out.
        if (userState.value != null && UserInfoManager.isLoggedIn()) {
            add(
                AGAboutBean(
                    context.getString(ResourceIds.account_and_safe),
                    StringResources.ic_account_and_safe,
                    { openAccountAndSafe(context) }
                )
            )
        }

        add(
            AGAboutBean(
                context.getString(ResourceIds.bind_phone),
                StringResources.ic_bind_phone,
                { openBindPhone(context) }
            )
        )

        // The personal info entry and the SDK list entry below use the same check, so on a channel
        // where isXiaomiChannel() is true both are hidden together.
        if (!ChannelUtils.isXiaomiChannel()) {
            add(
                AGAboutBean(
                    context.getString(ResourceIds.personal_info_list),
                    StringResources.ic_info_list,
                    { openPersonalInfo(context) }
                )
            )
        }

        if (!ChannelUtils.isXiaomiChannel()) {
            add(
                AGAboutBean(
                    context.getString(ResourceIds.third_party_sdk_list),
                    StringResources.ic_info_list,
                    { openSdkList(context) }
                )
            )
        }

        add(
            AGAboutBean(
                context.getString(ResourceIds.more_functions),
                StringResources.ic_more_functions,
                { NavigationUtils.openMoreFunction(context) }
            )
        )

        add(
            AGAboutBean(
                context.getString(ResourceIds.about),
                StringResources.ic_about,
                { openAbout(context) }
            )
        )

        // Only the observed value is checked here, not UserInfoManager.isLoggedIn(), so this entry
        // follows the LiveData alone. It is the only bean given a fourth argument, 0.7F.
        if (userState.value != null) {
            add(
                AGAboutBean(
                    context.getString(ResourceIds.logout),
                    StringResources.ic_logout,
                    { showLogoutConfirm(context, model) },
                    0.7F
                )
            )
        }
    }

    // Items are keyed by position only, so when an entry is added or removed, the entries after it
    // shift to new indices.
    scope.items(items.size) { index ->
        AccountMenuItem(items = items, index = index)
    }
}

/* Actions */
private fun openCommunity(context: Context) {
    ActivityNavigator.openMonitorActivity(context)
}

private fun openMembershipTerms(context: Context) {
    WebPageUtils.openMembershipTerms(context)
}

private fun openVipCenter(context: Context) {
    NavigationUtils.openVip(context)
}

private fun openUpgradeDialog(context: Context) {
    NavigationUtils.openMarket(context)
}

private fun openManageAccount(context: Context) {
    context.startActivity(Intent(context, AGAccountAndSafeActivity::class.java))
}

/**
 * If the user is already signed in, the rate dialog opens at once. Otherwise login starts first
 * and the dialog opens only from onSuccess. Both paths cast context to FragmentActivity and throw
 * ClassCastException if it is not one.
 */
private fun shareAppLink(context: Context) {
    val callback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            NavigationUtils.showRateDialog(context as FragmentActivity)
        }

        // A failed or cancelled login is ignored, so no dialog appears and no message is shown.
        override fun onFailure(status: LoginFailedStatus) {
        }
    }
    if (UserInfoManager.isLoggedIn()) {
        NavigationUtils.showRateDialog(context as FragmentActivity)
    } else {
        // The callback must be set before startLogin() so that the success result reaches it.
        LoginManager.forActivity(context as FragmentActivity).setCallback(callback).startLogin()
    }
}

private fun openAccountAndSafe(context: Context) {
    context.startActivity(Intent(context, AGAccountAndSafeActivity::class.java))
}

private fun openChangePassword(context: Context) {
    context.startActivity(Intent(context, ChangePasswordActivity::class.java))
}

private fun openAccountPrivacy(context: Context) {
    DocsLinkUtils.openDocs(context)
}

private fun openEditProfile(context: Context) {
    NavigationUtils.openPersonalInfo(context)
}

private fun openHelp(context: Context) {
    WebPageUtils.openExternalUrl(context, RequestHeaders.getHelpUrl(context))
}

private fun openPersonalInfo(context: Context) {
    DocsLinkUtils.openDocs(context, "person")
}

private fun openBindPhone(context: Context) {
    // The empty trailing lambda means nothing extra runs when the dialog's callback fires.
    BottomDialogUtils.showSecondSuccessDialog(context as FragmentActivity) {}
}

private fun openSdkList(context: Context) {
    DocsLinkUtils.openDocs(context, "sdk")
}

private fun openAbout(context: Context) {
    context.startActivity(Intent(context, AGAboutActivity::class.java))
}

/**
 * Logs out only when the user confirms. This code attaches nothing to a dismiss or cancel, so
 * those leave the session as it is.
 */
private fun showLogoutConfirm(
    context: Context,
    model: AGUserViewModel
) {
    DialogUtils.showConfirmDialog(
        context,
        StringResources.ic_logout,
        context.getString(ResourceIds.logout_dialog_title),
        context.getString(ResourceIds.logout_dialog_message),
        listener = object : MessageDialogListener {
            override fun onConfirm() {
                // Receives the same Context the dialog was shown with, which is the screen's
                // LocalContext captured when the menu was built.
                model.logout(context)
            }
        })
}

/**
 * Shows the profile only when the observed user is non-null and UserInfoManager agrees; in every
 * other case it shows the sign-in prompt. The return stops the prompt from also being drawn under
 * the profile.
 */
@Composable
private fun loggedInItemContent(
    userState: State<AGV2UserInfo?>,
    model: AGUserViewModel,
    context: Context
) {
    if (userState.value != null && UserInfoManager.isLoggedIn()) {
        LoginPage(userState.value!!)
        return
    }

    // Supplies onLoginClick so that sign-in goes through showLoginSheet with the view model,
    // instead of the default LoginManager.launchLogin path.
    ComposePleaseLoginPage(
        modifier = Modifier.fillMaxSize(),
        onLoginClick = {
            showLoginSheet(context, model)
        }
    )
}

/**
 * Starts login from the hosting FragmentActivity, and on success asks the view model for user
 * info. The header can only switch to the profile once userLiveData emits a non-null value.
 */
private fun showLoginSheet(
    context: Context,
    model: AGUserViewModel
) {
    val callback = object : LoginCallback {
        override fun onSuccess(userInfo: AGV2UserInfo) {
            model.getUserInfo()
        }

        // A failed login leaves the screen on the sign-in prompt.
        override fun onFailure(status: LoginFailedStatus) {
            // Nothing
        }
    }
    LoginManager.forActivity(context as FragmentActivity).setCallback(callback).startLogin()
}

/**
 * Looks up the bean by index in the same list whose size was passed to items(), so the index is
 * always in range.
 */
@Composable
private fun AccountMenuItem(
    items: List<AGAboutBean>,
    index: Int
) {
    AGAboutItem(items[index])
}

/**
 * Shows the app icon, a title and a sign-in button. When onLoginClick is null, the button falls
 * back to LoginManager.launchLogin(context), which signs in without the view-model refresh that
 * showLoginSheet performs.
 */
@Composable
fun ComposePleaseLoginPage(
    modifier: Modifier = Modifier,
    onLoginClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // The app name serves as the icon's content description for accessibility.
    val appName = PackageInfoUtils.getAppName(context)

    Column(
        modifier = modifier.padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(AppIcon.getAppIconResId(context)),
            contentDescription = appName,
            modifier = Modifier.size(100.dp),
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(ResourceIds.please_login),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(16.dp))

        Button(
            onClick = {
                if (onLoginClick != null) {
                    onLoginClick()
                } else {
                    LoginManager.launchLogin(context)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
        ) {
            Text(stringResource(ResourceIds.please_login))
        }
    }
}

/**
 * Shows the avatar, the display name with a membership badge, the formatted phone number and a
 * link to account details. Every field is read straight from loginInfo, so this must only be
 * called with a non-null user.
 */
@Composable
fun LoginPage(loginInfo: AGV2UserInfo) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // The padding comes after size, so the slot is 100dp but the image is inset 10dp on each
        // side.
        NetworkImage(
            loginInfo.avatar,
            stringResource(ResourceIds.avatar),
            modifier = Modifier
                .size(100.dp)
                .padding(10.dp)
        )

        SizeBox(16)

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val nickName = loginInfo.nickname
                // TextUtils.isEmpty is true for both null and "", so a missing or blank nickname
                // shows the default nickname string instead.
                val name = if (TextUtils.isEmpty(nickName)) {
                    stringResource(ResourceIds.default_nickname)
                } else nickName

                Text(
                    text = " $name",
                    color = Color(loginInfo.getNickNameColor()),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                // Because clickable sits between size and padding, the tap target is the full 40dp
                // while the badge icon is drawn inside the 5dp inset. All three badge variants
                // share this modifier and open the same VIP screen.
                val badgeModifier = Modifier
                    .size(40.dp)
                    .clickable { ActivityNavigator.startVipOpenActivity(context) }
                    .padding(5.dp)

                // Permanent membership is checked first, so a user for whom both isPermanentVIP()
                // and isVip() are true gets the permanent badge. A user with neither gets the
                // vip_none icon.
                if (loginInfo.isPermanentVIP()) {
                    Image(
                        painter = painterResource(StringResources.ic_vip_permanent),
                        contentDescription = stringResource(ResourceIds.permanent_vip),
                        modifier = badgeModifier
                    )
                } else if (loginInfo.isVip()) {
                    Image(
                        painter = painterResource(StringResources.ic_vip_member),
                        contentDescription = stringResource(ResourceIds.vip_member),
                        modifier = badgeModifier
                    )
                } else {
                    Image(
                        painter = painterResource(StringResources.ic_vip_none),
                        contentDescription = stringResource(ResourceIds.vip_center),
                        modifier = badgeModifier
                    )
                }
            }

            SizeBox(10)

            Text(text = loginInfo.getFormatPhone(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

            SizeBox(10)

            // The alpha applies to the whole row, dimming both the label and the arrow. The row
            // opens the same personal-info screen as the Edit profile entry.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { NavigationUtils.openPersonalInfo(context) }
                    .alpha(0.5f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes up the free width, pushing the label and arrow to the
                // end of the row.
                Spacer(Modifier.weight(1f))

                Text(stringResource(ResourceIds.account_details), fontSize = 14.sp, fontWeight = FontWeight.Medium)

                Image(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = stringResource(ResourceIds.account_details),
                    modifier = Modifier
                        .size(30.dp)
                        .padding(3.dp)
                )
            }
        }
    }
}
