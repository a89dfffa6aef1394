/*
 * Renders a two-step email change form: the user enters a new address, requests a verification
 * code, then submits that code to apply the change. The composable reads the modificationState,
 * userInfo and countdown flows from AGModifyEmailViewModel and calls its sendEmailCode,
 * modifyEmail and resetModificationState methods. A LaunchedEffect keyed on modificationState
 * turns each state change into a toast or a follow-up action. The code field and submit button
 * appear only after a CodeSent state has been seen, and the send button stays disabled while the
 * countdown runs or a request is loading.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import toast.ToastUtils
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.viewmodel.AGModifyEmailViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.ModificationState
import ui.compose.AGBack

@Composable
fun AGModifyEmailScreen(
    viewModel: AGModifyEmailViewModel,
    userInfoViewModel: AGUserViewModel,
    closeActivity: () -> Unit
) {
    // The typed email and code are kept with remember, so they persist across recompositions but
    // start empty again whenever the screen re-enters composition.
    var email by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    val modificationState by viewModel.modificationState.collectAsState()
    val userInfo by viewModel.userInfo.collectAsState()
    val countdown by viewModel.countdown.collectAsState()
    // codeSent is only ever set to true. Once a code has been sent, the code field stays visible
    // even if the email is edited or the state is reset.
    var codeSent by remember { mutableStateOf(false) }


    // The effect restarts each time modificationState changes value. Error states are reset right
    // after their toast, while Success and CodeSent are left in place.
    LaunchedEffect(modificationState) {
        when (modificationState) {
            is ModificationState.CodeSent -> {
                codeSent = true
                ToastUtils.showResource(app.resources.R.string.verification_code_sent)
            }

            is ModificationState.Success -> {
                ToastUtils.showResource(app.resources.R.string.modify_success)
                // closeActivity runs only after the user info reload completes, so the caller sees the
                // new email.
                userInfoViewModel.getUserInfo {
                    closeActivity()
                }
            }

            is ModificationState.Error -> {
                // The explicit cast is needed because modificationState is a delegated property,
                // and Kotlin does not smart-cast delegated properties after an is check.
                ToastUtils.showResource((modificationState as ModificationState.Error).messageId)
                viewModel.resetModificationState()
            }

            is ModificationState.ErrorStrMsg -> {
                ToastUtils.showMessage((modificationState as ModificationState.ErrorStrMsg).message)
                viewModel.resetModificationState()
            }

            else -> {}
        }
    }

    AGBack(titleRes = app.resources.R.string.modify_email, content = {
        /**
         * 修改邮箱页面
         * @param viewModel 修改邮箱的 ViewModel
         * @param userInfoViewModel 用户信息的 ViewModel
         * @param closeActivity 修改成功后的回调
         */
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The current-email heading and value are hidden entirely while userInfo is still
            // null.
            userInfo?.let {
                Text(
                    text = stringResource(app.resources.R.string.current_email),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black
                )
                // A user with no email on record is shown an empty line rather than a placeholder.
                Text(
                    text = it.email ?: "",
                    modifier = Modifier.padding(vertical = 8.dp),
                    fontSize = 20.sp
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(app.resources.R.string.new_email)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Whitespace-only input counts as blank and hides the send button. No email format
            // check is done here.
            val isEmailNotBlank = email.isNotBlank()
            // 发送验证码 & 修改邮箱 两步
            AnimatedVisibility(visible = isEmailNotBlank) {


                // The button is enabled only when countdown is 0 and no request is loading. For
                // example, with countdown at 30 it is disabled and its label shows the resend text
                // with 30.
                Button(
                    onClick = { viewModel.sendEmailCode(email) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = countdown == 0 && modificationState !is ModificationState.Loading
                ) {
                    Text(
                        if (countdown > 0) {
                            stringResource(app.resources.R.string.resend_countdown, countdown)
                        } else {
                            stringResource(app.resources.R.string.send_verification_code)
                        }
                    )
                }

            }

            AnimatedVisibility(visible = codeSent) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height(8.dp))
                    OutlinedTextField(
                        value = code,
                        onValueChange = { code = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(app.resources.R.string.verification_code)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This sends whatever email is currently typed, along with the code. Nothing
                    // here checks that the address matches the one the code was sent to.
                    Button(
                        onClick = { viewModel.modifyEmail(email, code) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = modificationState !is ModificationState.Loading
                    ) {
                        Text(stringResource(app.resources.R.string.modify_email))
                    }
                }
            }


            // The spinner and the disabled state of both buttons depend on the same Loading check,
            // so they always appear and clear together.
            if (modificationState is ModificationState.Loading) {
                CircularProgressIndicator(modifier = Modifier.padding(top = 16.dp))
            }
        }
    })
}
