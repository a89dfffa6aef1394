/*
 * Renders the account and security settings list as a Compose screen and sends each row's tap
 * either to another activity or to account deletion. The screen starts from the locally cached
 * user info, then asks the user view model once for fresh data and stores it in Compose state,
 * which recomposes the list. The phone, email and password fields of that info decide which rows
 * appear. Deletion goes through a confirmation dialog, a loading indicator and the view model's
 * request. Success logs out and finishes the hosting activity, while failure only hides the
 * indicator.
 */
package app.ui.screen

import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.R
import app.resources.IconResources
import app.resources.ResourceIds
import app.resources.StringResources
import ui.compose.AGBack
import app.ui.item.AGAboutItem
import com.norbelia.total.activity.AGModifyEmailActivity
import com.norbelia.total.activity.AGModifyPhoneActivity
import com.norbelia.total.activity.ForgotPasswordActivity
import com.norbelia.total.activity.YouthModActivity
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.bean.AGAboutBean
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AccountAndSafeViewModel
import vipdialog.DialogUtils

@Composable
fun AccountAndSafeScreen(
    accountAndSafeViewModel: AccountAndSafeViewModel,
    userViewModel: AGUserViewModel,
    activity: BaseActivity,
) {
    // Cached user info, replaced by the one fetched once when the screen opens
    var userInfo: AGV2UserInfo? by remember { mutableStateOf(UserInfoManager.getUserInfo()) }

    // The Unit key starts this effect once when the screen enters composition, so recompositions
    // do not repeat the request.
    LaunchedEffect(Unit) {
        // Assigning the callback's data to the state re-runs composition, so the row list is
        // rebuilt from the fresh info.
        userViewModel.getUserInfo { data ->
            userInfo = data
        }
    }

    AGBack(
        titleRes = ResourceIds.accountAndSafe,
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
            ) {
                // This runs inside the LazyColumn's list scope on every recomposition, so row
                // visibility always follows the current userInfo.
                buildSettingItems(
                    userInfo = userInfo,
                    activity = activity,
                    viewModel = accountAndSafeViewModel,
                )
            }
        },
    )
}

private fun LazyListScope.buildSettingItems(
    userInfo: AGV2UserInfo?,
    activity: BaseActivity,
    viewModel: AccountAndSafeViewModel,
) {
    // Insertion order is display order: phone, email, password, delete account, youth mode. For
    // example, a non-empty phone with an empty email and a null password gives three rows: phone,
    // delete and youth mode.
    val list = ArrayList<AGAboutBean>()
    // 手机号 ⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️
    if ((userInfo?.phone_number ?: "").isNotEmpty()) {
        list.add(
            AGAboutBean(
                activity.getString(ResourceIds.modifyPhone),
                StringResources.phoneIcon,
                {
                    openModifyPhone(activity)
                },
            ),
        )
    }
    // 邮箱⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️
    if ((userInfo?.email ?: "").isNotEmpty()) {
        list.add(
            AGAboutBean(
                activity.getString(ResourceIds.modifyEmail),
                StringResources.emailIcon,
                {
                    openModifyEmail(activity)
                },
            ),
        )
    }
    // 修改密码
    if (!TextUtils.isEmpty(userInfo?.password)) {
        list.add(
            AGAboutBean(
                activity.getString(ResourceIds.modifyPassword),
                StringResources.passwordIcon,
                {
                    openForgotPassword(activity)
                },
            ),
        )
    }
    // 注销账户⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️
    list.add(
        AGAboutBean(
            activity.getString(ResourceIds.deleteAccount),
            IconResources.deleteAccountIcon,
            {
                confirmDeleteAccount(activity, viewModel)
            },
        ),
    )
    // 青少年模式⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️⚠️
    list.add(
        AGAboutBean(
            activity.getString(ResourceIds.youthMode),
            IconResources.youthModeIcon,
            {
                openYouthMod(activity)
            },
        ),
    )
    // Items are addressed by position only, with no keys, so a row's identity shifts when an
    // earlier conditional row appears or disappears.
    items(list.size) { index ->
        AGAboutItem(list[index])
    }
}

private fun openModifyPhone(activity: BaseActivity) {
    val intent = Intent(activity, AGModifyPhoneActivity::class.java)
    activity.startActivity(intent)
}

private fun openModifyEmail(activity: BaseActivity) {
    val intent = Intent(activity, AGModifyEmailActivity::class.java)
    activity.startActivity(intent)
}

private fun openForgotPassword(activity: BaseActivity) {
    val intent = Intent(activity, ForgotPasswordActivity::class.java)
    activity.startActivity(intent)
}

/**
 * Only the confirm callback is passed here, so deletion starts only after the user confirms in the
 * dialog.
 */
private fun confirmDeleteAccount(activity: BaseActivity, viewModel: AccountAndSafeViewModel) {
    DialogUtils.showConfirmDialog(
        activity, IconResources.deleteAccountIcon, activity.getString(ResourceIds.deleteAccountTitle),
        activity.getString(R.string.delete_account_confirm_message), onConfirm = {
        deleteAccount(activity, viewModel)
    })
}

private fun deleteAccount(activity: BaseActivity, viewModel: AccountAndSafeViewModel) {
    // The loading indicator is shown before the request, and both outcome callbacks dismiss it, so
    // it does not stay on screen after a reply.
    activity.showLoading()
    viewModel.deleteAccount(
        onSuccess = { onDeleteSuccess(activity) },
        onFailure = { onDeleteFailure(activity) },
    )
}

/**
 * Loading is dismissed and the stored session is cleared through logout before the activity is
 * finished.
 */
private fun onDeleteSuccess(activity: BaseActivity) {
    activity.dismissLoading()
    UserInfoManager.logout()
    activity.finish()
}

/**
 * On failure the user stays on this screen, and no error message is shown from this code.
 */
private fun onDeleteFailure(activity: BaseActivity) {
    activity.dismissLoading()
}

private fun openYouthMod(activity: BaseActivity) {
    val intent = Intent(activity, YouthModActivity::class.java)
    activity.startActivity(intent)
}
