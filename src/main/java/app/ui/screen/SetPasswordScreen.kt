/*
 * Shows a form for entering a new password twice, with a visibility toggle and a hint, inside an
 * AGBack wrapper titled by ResourceIds.setPasswordTitle. The two text fields write into local
 * Compose state. The button reads that state, checks it, and reports problems through ToastUtils.
 * Only input that passes the checks reaches viewModel.setPwd, whose trailing lambda shows a
 * success toast and finishes the hosting activity.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.norbelia.total.activity.SetPasswordActivity
import com.norbelia.total.viewmodel.AGSetPasswordViewModel
import app.resources.ResourceIds
import ui.compose.AGBack
import toast.ToastUtils

@Composable
fun SetPasswordScreen(viewModel: AGSetPasswordViewModel, activity: SetPasswordActivity) {
    // Each field's state is kept with remember, so it lasts across recompositions but starts empty
    // again whenever the composable leaves composition.
    var pwd by remember { mutableStateOf("") }
    var confirmPwd by remember { mutableStateOf("") }
    // This single flag controls both fields, so tapping either eye icon shows or masks both
    // passwords together.
    var pwdVisible by remember { mutableStateOf(false) }

    AGBack(ResourceIds.setPasswordTitle, content = {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            TextField(
                value = pwd,
                onValueChange = { pwd = it },
                modifier = Modifier.fillMaxWidth(),
                label = SetPasswordSingletons.passwordTitleLambda,
                visualTransformation = if (pwdVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = {
                    IconButton(onClick = { pwdVisible = !pwdVisible }) {
                        // The icon reflects the current flag: Visibility while the text is shown,
                        // VisibilityOff while it is masked.
                        Icon(
                            if (pwdVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            ""
                        )
                    }
                }
            )

            Spacer(modifier = Modifier.height(8.dp))

            // This field only feeds the equality check before submission; it otherwise mirrors the
            // first field's masking and keyboard setup.
            TextField(
                value = confirmPwd,
                onValueChange = { confirmPwd = it },
                modifier = Modifier.fillMaxWidth(),
                label = SetPasswordSingletons.confirmTitleLambda,
                visualTransformation = if (pwdVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = {
                    IconButton(onClick = { pwdVisible = !pwdVisible }) {
                        Icon(
                            if (pwdVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            ""
                        )
                    }
                }
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(stringResource(ResourceIds.passwordHint), style = MaterialTheme.typography.bodySmall)

            Spacer(modifier = Modifier.height(16.dp))

            // The checks run in a fixed order, so the toast names the first rule that fails. For
            // example, "abc" and "abd" report a mismatch rather than a short password.
            Button(
                onClick = {
                    if (pwd != confirmPwd) {
                        ToastUtils.showToast(ResourceIds.passwordsNotMatch)
                    } else if (pwd.length < 6) {
                        ToastUtils.showToast(ResourceIds.passwordTooShort)
                    } else {
                        // Both strings are passed even though they are equal at this point. The
                        // trailing lambda is the only place in this screen that closes the
                        // activity.
                        viewModel.setPwd(pwd, confirmPwd) {
                            ToastUtils.showToast(ResourceIds.setPasswordSuccess)
                            activity.finish()
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                content = SetPasswordSingletons.buttonLabelLambda
            )
        }
    })
}
