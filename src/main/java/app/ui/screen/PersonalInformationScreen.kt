/*
 * Builds the personal information page: the entry composable observes the user LiveData, waits
 * until a user is present, works out whether a password exists, and passes both into a column of
 * five rows for avatar, nickname, phone, email and password. Each row's click goes to a top-level
 * function that calls the view model, opens an input dialog, shows a bottom dialog or starts
 * another activity. The view model, gallery launcher and activity are passed down through every
 * layer instead of being stored. Every row reads the same AGV2UserInfo snapshot taken at the last
 * composition.
 */
package app.ui.screen

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbelia.total.activity.AGModifyPhoneActivity
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.activity.ChangePasswordActivity
import com.norbelia.total.activity.SetPasswordActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.utils.BottomDialogUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import ui.compose.AGBack
import app.ui.image.NetworkImage
import app.ui.item.PersonalInformationItem
import res.R

/**
 * 入口：只负责拿数据、判空
 */
@Composable
fun PersonalInformationScreen(
    userViewModel: AGUserViewModel,
    galleryLauncher: ActivityResultLauncher<Intent>,
    activity: AGPersonalInformationActivity
) {
    // observeAsState starts from the LiveData's current value, which is null before any value has
    // been set, and recomposes this function on each later emission.
    val userInfo by userViewModel.userLiveData.observeAsState()
    // Returning early emits no UI at all, not even the back bar, until a user is available.
    if (userInfo == null) return

    // The !! relies on the null check above. A null password and an empty password both count as
    // no password, and this flag later chooses between the set-password and change-password
    // screens.
    val hasPassword = !userInfo!!.password.isNullOrEmpty()

    AGBack(titleRes = R.string.personal_information, content = {
        PersonalInformationContent(
            model = userViewModel,
            galleryLauncher = galleryLauncher,
            activity = activity,
            info = userInfo!!,
            hasPassword = hasPassword
        )
    })
}

@Composable
private fun ColumnScope.PersonalInformationContent(
    model: AGUserViewModel,
    galleryLauncher: ActivityResultLauncher<Intent>,
    activity: AGPersonalInformationActivity,
    info: AGV2UserInfo,
    hasPassword: Boolean
) {
    /* 头像 */
    PersonalInformationItem(fieldTitle = stringResource(R.string.avatar), fieldContent = {
        AvatarItem(info)
    }, onItemClick = {
        onAvatarItemClick(model, galleryLauncher, activity)
    })
    HorizontalDivider()
    /* 昵称 */
    val nickname = if (TextUtils.isEmpty(info.nickname)) stringResource(R.string.nickname_not_set) else info.nickname
    // An empty nickname shows placeholder text, but the edit dialog still opens with the raw empty
    // value, not the placeholder.
    PersonalInformationItem(fieldTitle = stringResource(R.string.nickname), fieldContent = {
        NicknameItem(nickname, info)
    }, onItemClick = {
        showNicknameDialog(activity, info, model)
    }, enable = false)
    HorizontalDivider()
    /* 手机号 */
    PersonalInformationItem(fieldTitle = stringResource(R.string.phone_number), fieldContent = {
        PhoneItem(info)
    }, onItemClick = {
        onPhoneItemClick(info, activity, model)
    }, enable = false)
    // The email row is the only one whose enable flag depends on the data: it is true only when an
    // email is bound. Its click handler acts only when the email is empty.
    HorizontalDivider()
    /* 邮箱 */
    PersonalInformationItem(fieldTitle = stringResource(R.string.email), fieldContent = {
        EmailItem(info)
    }, onItemClick = {
        onEmailItemClick(info, activity, model)
    }, enable = info.email.isNotEmpty())
    HorizontalDivider()

    /* 设置/修改密码 */
    PersonalInformationItem(fieldTitle = stringResource(R.string.password), fieldContent = {
        PasswordStatusItem(hasPassword)
    }, onItemClick = {
        openPasswordSettings(hasPassword, activity)
    }, enable = false)
}

@Composable
private fun RowScope.AvatarItem(info: AGV2UserInfo) {
    // The size is applied before the padding, so the image keeps 80dp per side inside a 100dp box.
    NetworkImage(info.avatar, stringResource(R.string.avatar), Modifier.size(100.dp).padding(10.dp))
}

@Composable
private fun RowScope.NicknameItem(nickname: String, info: AGV2UserInfo) {
    // Unlike the other rows, the colour comes from the user info through getNickNameColor rather
    // than from the theme's onSurface.
    Text(
        text = nickname,
        modifier = Modifier.alpha(0.6f),
        color = Color(info.getNickNameColor()),
        fontSize = MaterialTheme.typography.bodyLarge.fontSize,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun RowScope.PhoneItem(info: AGV2UserInfo) {
    // ifEmpty replaces only an empty string with the "not bound" text. Any other value is shown as
    // it is.
    val text = info.phone_number.ifEmpty { stringResource(R.string.phone_not_bound) }
    Text(
        text = text,
        modifier = Modifier.alpha(0.6f),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = MaterialTheme.typography.bodyLarge.fontSize,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun RowScope.EmailItem(info: AGV2UserInfo) {
    val text = info.email.ifEmpty { stringResource(R.string.email_not_bound) }
    Text(
        text = text,
        modifier = Modifier.alpha(0.6f),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = MaterialTheme.typography.bodyLarge.fontSize,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun RowScope.PasswordStatusItem(hasPassword: Boolean) {
    // The text is chosen from the same hasPassword flag that openPasswordSettings uses, so the
    // label and the screen it opens always agree.
    Text(
        text = stringResource(if (hasPassword) R.string.password_set else R.string.password_not_set),
        modifier = Modifier.alpha(0.6f),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = MaterialTheme.typography.bodyLarge.fontSize,
        style = MaterialTheme.typography.bodyLarge
    )
}

private fun onAvatarItemClick(
    model: AGUserViewModel,
    galleryLauncher: ActivityResultLauncher<Intent>,
    activity: AGPersonalInformationActivity
) {
    model.onChangeAvatarClick(galleryLauncher, activity)
}

private fun showNicknameDialog(
    activity: AGPersonalInformationActivity,
    info: AGV2UserInfo,
    model: AGUserViewModel
) {
    // The dialog is prefilled with the current nickname, and the OK callback decides whether
    // anything is sent.
    InputDialog.build()
        .setTitle(activity.getString(R.string.change_nickname))
        .setMessage(activity.getString(R.string.enter_nickname))
        .setInputText(info.nickname)
        .setOkButton(activity.getString(R.string.confirm)) { dialog, view -> saveNickname(info, model, dialog, view) }
        .setCancelButton(activity.getString(R.string.cancel))
        .show()
}

private fun saveNickname(
    info: AGV2UserInfo,
    model: AGUserViewModel,
    dialog: MessageDialog,
    view: View
): Boolean {
    // Trimming happens before the comparison. For example, with a current name of "Ann", the input
    // " Ann " trims to "Ann" and is skipped, and input made only of spaces trims to empty and is
    // skipped too.
    val nickname = dialog.inputText.trim()
    if (nickname.isNotEmpty() && nickname != info.nickname) {
        model.changeNickname(nickname)
    }
    // The dialog is dismissed in every case, including when nothing was sent.
    dialog.dismiss()
    return true
}

private fun onPhoneItemClick(info: AGV2UserInfo, activity: AGPersonalInformationActivity, model: AGUserViewModel) {
    // An unbound phone opens a bottom dialog whose callback fetches the user info again. A bound
    // phone goes to the modify-phone screen instead.
    if (info.phone_number.isEmpty()) {
        BottomDialogUtils.showSecondSuccessDialog(activity) { refreshUserInfoAfterPhone(model) }
    } else {
        activity.startActivity(Intent(activity, AGModifyPhoneActivity::class.java))
    }
}

/**
 * This is called only from the bottom dialog callback in onPhoneItemClick.
 */
private fun refreshUserInfoAfterPhone(model: AGUserViewModel) {
    model.getUserInfo { onPhoneUserInfoLoaded(it) }
}

// The refreshed info is not used here.
private fun onPhoneUserInfoLoaded(it: AGV2UserInfo?) {
}

private fun onEmailItemClick(info: AGV2UserInfo, activity: AGPersonalInformationActivity, model: AGUserViewModel) {
    // A click on a bound email does nothing. Only an empty email shows the bottom dialog, which
    // uses showSuccessDialog rather than the phone row's showSecondSuccessDialog.
    if (info.email.isEmpty()) {
        BottomDialogUtils.showSuccessDialog(activity) { refreshUserInfo(model) }
    }
}

private fun refreshUserInfo(model: AGUserViewModel) {
    model.getUserInfo { onUserInfoLoaded(it) }
}

// The refreshed info is not used here.
private fun onUserInfoLoaded(it: AGV2UserInfo?) {
}

private fun openPasswordSettings(hasPassword: Boolean, activity: AGPersonalInformationActivity) {
    // hasPassword is the value computed in PersonalInformationScreen, so the choice reflects the
    // user info from the last composition.
    if (hasPassword) {
        activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
    } else {
        activity.startActivity(Intent(activity, SetPasswordActivity::class.java))
    }
}
