/*
 * Shows a phone-and-SMS-code login sheet built from the same parts as the password sheet, with
 * PhoneCodeRows in place of the phone and password fields. The request goes through the inherited
 * viewModel with its current area code. closeAfter wraps onLoginSuccess for success, and showError
 * takes failures. Cancel dismisses the sheet without any request.
 */
package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds

/**
 * 手机号 + 短信验证码登录底部弹窗（新手机号由服务器注册）；登录成功后回调 onLoginSuccess 并关闭。
 */
class LoginEmailBottomSheetDialog(private val onLoginSuccess: () -> Unit = {}) : AreaCodeSheetDialog() {

    override val rightCloseContent: @Composable ColumnScope.() -> Unit
        get() = { renderBottomContent() }

    @Composable
    private fun ColumnScope.renderBottomContent() {
        var phone by remember { mutableStateOf("") }
        var smsCode by remember { mutableStateOf("") }

        Spacer(modifier = Modifier.height(30.dp))
        LoginDialogComposables.getSignInLabel()()
        Spacer(modifier = Modifier.height(30.dp))
        // Same call shape as in BindBottomSheetDialog, which differs in its labels and passes
        // "bind_phone" where this passes "login".
        PhoneCodeRows(phone, { phone = it }, { Text(text = stringResource(ResourceIds.phoneInputLabel)) },
            smsCode, { smsCode = it }, { Text(text = stringResource(ResourceIds.codeInputLabel)) }, "login")
        Spacer(modifier = Modifier.height(40.dp))
        // For example, a phone plus the code "12345" enables the button, while a three-digit code
        // does not.
        val enabled = phone.isNotEmpty() && smsCode.length in 4..6
        SubmitButton(enabled, {
            viewModel.login(phone, smsCode, viewModel.areaCode.value, closeAfter(onLoginSuccess), showError)
        }, LoginDialogComposables.getButtonLabel())
        TextButton(onClick = { dismiss() }, content = { LoginDialogComposables.getCancelLabel()() })
    }
}
