/*
 * Renders a full-screen login page and starts one of several sign-in flows from it. Three
 * remembered flags, switched on in turn by a timed effect, reveal the content, then the app header
 * card, then the button column. A close button ends the activity. Every login or register button
 * first reads a shared agreement flag, which the privacy checkbox at the bottom also receives.
 * When that flag is off, the chosen action is handed to an agreement dialog as its callback
 * instead of running. The one-key path goes through oneKeyLoginAction, the QQ path through
 * QqLoginListener, and the flows that take a success callback end in onLoginSuccess.
 */
package ui.compose

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.AGLoginButton as OneKeyLoginButton
import app.theme.themeColor01
import com.norbelia.total.R
import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.utils.AdminParamResolver
import com.norbelia.total.utils.AdminParamsUtils
import com.norbelia.total.utils.AppIcon
import com.norbelia.total.utils.BottomDialogUtils
import com.norbelia.total.utils.DisplayUtils
import com.norbelia.total.utils.EdgeToEdgeHelper
import com.norbelia.total.utils.PackageInfoUtils
import com.norbelia.total.utils.QqLoginUtils
import com.norbelia.total.utils.WeChatLoginUtils
import com.norbelia.total.viewmodel.AGThirtyViewModel
import kotlinx.coroutines.delay
import unnamed.AGLoginButton
import unnamed.PrivacyPolicyCheckbox

/**
 * 登录
 */
@Composable
fun LoginScreen(
    agThirtyViewModel: AGThirtyViewModel,
    modifier: Modifier,
    activity: BaseActivity,
    onLoginSuccess: () -> Unit
) {

    // The status bar height in pixels is converted to a dp number so that the close button and the
    // content can both start below the system bar.
    val statusBarHeight = EdgeToEdgeHelper.statusBarHeight(activity)
    val topMargin = DisplayUtils.pxToDp(activity, statusBarHeight)

    // Separate flags let each section animate in on its own; all start false, so the first frame
    // shows only the background and the close button.
    val showContent = remember { mutableStateOf(false) }
    val showLogo = remember { mutableStateOf(false) }
    val showLoginButtons = remember { mutableStateOf(false) }

    // Staggered entrance: content first, then the header card, then the login buttons
    LaunchedEffect(true) {
        showContent.value = true
        // The constant key makes this effect run once when the screen enters composition, so the
        // delays add up: content at 0 ms, header at 300 ms, buttons at 500 ms.
        delay(300)
        showLogo.value = true
        delay(200)
        showLoginButtons.value = true
    }

    // Agreement flag shared by the checkbox and every button below; it uses remember rather than
    // rememberSaveable, so a fresh composition starts unchecked again.
    val showAgreement = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.colorScheme.background.copy(alpha = 0.95f)
                    )
                )
            )
    ) {
        // The close button sits outside the animated content, so it can be used from the very
        // first frame; its top padding adds 8 to the inset, e.g. a 24 dp status bar puts it at 32
        // dp.
        IconButton(
            onClick = { activity.finish() },
            modifier = Modifier
                .padding(start = 16.dp, top = (topMargin + 8).dp)
                .size(40.dp)
                .shadow(4.dp, CircleShape)
                .background(MaterialTheme.colorScheme.surface, CircleShape)
                .align(Alignment.TopStart)
        ) {
            // With a null contentDescription, accessibility services get no label for this button.
            Icon(Icons.Default.Close, contentDescription = null)
        }

        // The content slides up from half of its own height below, e.g. a 900 px tall column
        // starts 450 px down, driven by a soft spring of stiffness 200.
        AnimatedVisibility(
            visible = showContent.value,
            enter = fadeIn() + slideInVertically(spring(stiffness = 200f)) { it / 2 },
            exit = fadeOut()
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = topMargin.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(Modifier.height(60.dp))

                // The negative offset brings the header card down from above, the opposite
                // direction to the surrounding content.
                AnimatedVisibility(
                    visible = showLogo.value,
                    enter = fadeIn() + slideInVertically(spring(stiffness = 200f)) { -it / 2 }
                ) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = MaterialTheme.colorScheme.surface,
                        elevation = 4.dp
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 24.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The app name is read each time the card composes and serves both as
                            // the title text and as the icon's content description.
                            val appName = PackageInfoUtils.getAppName(activity)

                            // The icon is clipped to rounded corners and then shadowed, both with
                            // the same 24 dp radius so the shadow matches the clipped shape.
                            Image(
                                painter = painterResource(AppIcon.getAppIconResId(activity)),
                                contentDescription = appName,
                                modifier = Modifier
                                    .size(100.dp)
                                    .clip(RoundedCornerShape(24.dp))
                                    .shadow(8.dp, RoundedCornerShape(24.dp))
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = appName,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 28.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // This falls back to an empty string when there are no admin params or
                            // no app_desc, and in that case both the spacer and the subtitle are
                            // skipped.
                            val description = AdminParamsUtils.getAdminParams()?.app_desc ?: ""
                            if (description.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = description,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                }

                // The buttons rise from a third of their height, a shorter travel than the
                // content's half.
                AnimatedVisibility(
                    visible = showLoginButtons.value,
                    enter = fadeIn() + slideInVertically(spring(stiffness = 200f)) { it / 3 }
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // One-key login button (if supported)
                        if (agThirtyViewModel.isSupportOneKeyLogin().value) {
                            // This button is shown only when the view model reports support at
                            // composition time; agreed taps run oneKeyLoginAction at once.
                            OneKeyLoginButton(
                                stringResource(R.string.login_page_one_key_login_button_text),
                                R.drawable.ic_mobile_phone,
                                MaterialTheme.colorScheme.primary,
                                {
                                    // Every button uses this same gate: with the flag on, the
                                    // action runs now; otherwise the agreement dialog gets the
                                    // flag and the action to run after it.
                                    if (showAgreement.value) {
                                        oneKeyLoginAction(agThirtyViewModel, activity, onLoginSuccess)
                                    } else {
                                        BottomDialogUtils.showAgreeDialog(showAgreement) {
                                            oneKeyLoginAction(agThirtyViewModel, activity, onLoginSuccess)
                                        }
                                    }
                                },
                            )
                        }

                        // WeChat login button (if enabled)
                        if (WeChatLoginUtils.isWechatLoginEnabled()) {
                            AGLoginButton(
                                text = stringResource(R.string.login_page_wechat_button_text),
                                iconRes = R.drawable.ic_wechat,
                                color = themeColor01,
                                onClick = {
                                    if (showAgreement.value) {
                                        // WeChat login is given only the activity and no success
                                        // callback, so this screen never calls onLoginSuccess for
                                        // the WeChat flow.
                                        WeChatLoginUtils.loginWithWeChat(activity)
                                    } else {
                                        BottomDialogUtils.showAgreeDialog(showAgreement) {
                                            WeChatLoginUtils.loginWithWeChat(activity)
                                        }
                                    }
                                }
                            )
                        }

                        // QQ login button (if configured)
                        if (!TextUtils.isEmpty(AdminParamResolver.getParam("qq_hulian_app_id"))) {
                            // This button is shown only when the admin parameter for the QQ app id
                            // is non-empty. A new listener is built on each click, before the
                            // agreement check, so both branches pass the same instance carrying
                            // the model, activity and success callback.
                            AGLoginButton(
                                text = stringResource(R.string.login_page_qq_button_text),
                                iconRes = R.drawable.ic_qq,
                                color = MaterialTheme.colorScheme.tertiary,
                                onClick = {
                                    val qqListener = QqLoginListener(agThirtyViewModel, activity, onLoginSuccess)
                                    if (showAgreement.value) {
                                        QqLoginUtils.loginQq(activity, qqListener)
                                    } else {
                                        BottomDialogUtils.showAgreeDialog(showAgreement) {
                                            QqLoginUtils.loginQq(activity, qqListener)
                                        }
                                    }
                                }
                            )
                        }

                        // Account login button
                        AGLoginButton(
                            text = stringResource(R.string.login_page_account_login_button_text),
                            iconRes = R.drawable.ic_account,
                            color = MaterialTheme.colorScheme.primary,
                            onClick = {
                                if (showAgreement.value) {
                                    // Account login is started through WeChatLoginUtils and
                                    // reports success through its trailing lambda, which forwards
                                    // to onLoginSuccess.
                                    WeChatLoginUtils.loginWithAccount(activity) { onLoginSuccess() }
                                } else {
                                    BottomDialogUtils.showAgreeDialog(showAgreement) {
                                        WeChatLoginUtils.loginWithAccount(activity) { onLoginSuccess() }
                                    }
                                }
                            }
                        )

                        // Register button
                        AGLoginButton(
                            text = stringResource(R.string.login_page_register_button_text),
                            iconRes = R.drawable.ic_mobile_phone,
                            color = MaterialTheme.colorScheme.secondary,
                            onClick = {
                                if (showAgreement.value) {
                                    // Register goes through the phone-code sheet, where a new
                                    // phone gets its account. Its success also ends in
                                    // onLoginSuccess.
                                    BottomDialogUtils.showPhoneLoginDialog(activity) { onLoginSuccess() }
                                } else {
                                    BottomDialogUtils.showAgreeDialog(showAgreement) {
                                        BottomDialogUtils.showPhoneLoginDialog(activity) { onLoginSuccess() }
                                    }
                                }
                            }
                        )
                    }
                }

                // Agreement checkbox
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The checkbox receives the same state object that the buttons read, rather
                    // than a copy of its value.
                    PrivacyPolicyCheckbox(showAgreement)
                }
            }
        }
    }
}

// Login action functions
private fun oneKeyLoginAction(model: AGThirtyViewModel, activity: BaseActivity, onLoginSuccess: () -> Unit) {
    // A loading indicator appears before the one-key login UI opens; it is dismissed only inside
    // the final completion callback, just before onLoginSuccess.
    activity.showLoading()
    // Only the token delivered by showOneKeyLogin is passed on, under the "U-Verify" login type;
    // no openId, accessToken or appId is set on this path.
    model.showOneKeyLogin(activity) { token ->
        model.loginOrGetInfo(
            activity,
            "U-Verify",
            token = token
        ) {
            activity.dismissLoading()
            onLoginSuccess()
        }
    }
}
