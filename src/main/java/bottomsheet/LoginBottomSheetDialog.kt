/*
 * Shows a phone-and-password login sheet whose request goes through the viewModel inherited from
 * AreaCodeSheetDialog, together with that view model's current area code. Success is routed
 * through closeAfter, which wraps onLoginSuccess, and failures go to the inherited showError, so
 * this class only gathers the input and enables the button. A text button below dismisses the
 * sheet without logging in.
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds

/**
 * 账号（手机号 + 密码）登录底部弹窗；登录成功后回调 onLoginSuccess 并关闭。
 */
class LoginBottomSheetDialog(private val onLoginSuccess: () -> Unit = {}) : AreaCodeSheetDialog() {

    override val rightCloseContent: @Composable ColumnScope.() -> Unit
        get() = { renderBottomContent() }

    @Composable
    private fun ColumnScope.renderBottomContent() {
        var phone by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }

        Spacer(modifier = Modifier.height(30.dp))
        // getSignInLabel returns a composable, hence the second pair of parentheses that invokes
        // it here.
        LoginDialogComposables.getSignInLabel()()
        Spacer(modifier = Modifier.height(30.dp))
        PhoneRow(phone, { phone = it }, { Text(text = stringResource(ResourceIds.phoneInputLabel)) })
        Spacer(modifier = Modifier.height(10.dp))
        // PasswordVisualTransformation masks only what is drawn; password still holds the plain
        // text that is passed to loginByPwd.
        SheetTextField(
            password, { password = it }, { Text(text = stringResource(ResourceIds.password)) },
            KeyboardType.Password, visualTransformation = PasswordVisualTransformation()
        )
        Spacer(modifier = Modifier.height(40.dp))
        // Unlike the code sheets there is no length check here: any non-empty phone and password
        // enable the button.
        val enabled = phone.isNotEmpty() && password.isNotEmpty()
        SubmitButton(enabled, {
            viewModel.loginByPwd(phone, password, viewModel.areaCode.value, closeAfter(onLoginSuccess), showError)
        }, LoginDialogComposables.getButtonLabel())
        TextButton(onClick = { dismiss() }, content = { LoginDialogComposables.getCancelLabel()() })
    }
}
