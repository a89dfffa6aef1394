/*
 * A Compose screen that resets the password using a code sent by SMS. Everything the user types
 * lives in remembered state inside the composable. The code button checks the phone number, asks
 * the view model to send the SMS and, once that succeeds, runs a 60-step countdown that keeps the
 * button disabled. The submit button checks the two password fields and the lengths before it
 * calls forgetPassword. On success it closes the host activity.
 */
package app.ui.screen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.R
import app.theme.AppPalette
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.ForgotPasswordViewModel
import ui.compose.AGBack
import toast.ToastUtils

/**
 * Draws the screen inside AGBack. viewModel handles the SMS, the countdown and the reset.
 * userViewModel supplies the displayed phone number. activity is finished once the reset succeeds.
 */
@Composable
fun ForgotPasswordScreen(
    viewModel: ForgotPasswordViewModel,
    userViewModel: AGUserViewModel,
    activity: Activity,
) {

    // The SMS code as typed. It is only length-checked on submit and never parsed.
    val verifyCode = remember { mutableStateOf("") }
    // The code goes to the signed-in user's phone, the one shown in the row below.
    val phone = remember { mutableStateOf(userViewModel.userLiveData.value?.phone_number ?: "") }
    // The new and confirm values are compared as exact strings on submit, so differing whitespace
    // counts as a mismatch.
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // One flag serves both password fields. Tapping either eye icon shows or hides both fields at
    // once.
    val passwordVisible = remember { mutableStateOf(false) }
    // Remaining seconds of the resend wait, where 0 means idle. The setter is called from the view
    // model's countdown callbacks, and each change recomposes the button's label and enabled
    // state.
    val (countdown, setCountdown) = remember { mutableIntStateOf(0) }

    val context: Context = LocalContext.current
    // A snapshot of the LiveData value taken at composition. Reading .value does not subscribe, so
    // a later change to the user data does not by itself redraw this row.
    val userInfo: AGV2UserInfo? = userViewModel.userLiveData.value
    AGBack(
        titleRes = R.string.forgot_password,

        content = {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                // With no signed-in user, the area code and number row is left out. The phone
                // state is then empty and fails the number check below.
                if(userInfo != null) {
                    Row(modifier = androidx.compose.ui.Modifier.fillMaxWidth()) {
                        Text(text = userInfo.area_code, color = MaterialTheme.colorScheme.onSurface)
                        Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
                        Text(
                            text = userInfo.phone_number,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    // KeyboardType.Number only suggests a numeric keyboard. Any pasted text is
                    // still accepted into verifyCode.
                    OutlinedTextField(
                        value = verifyCode.value,
                        onValueChange = { verifyCode.value = it },
                        modifier = Modifier.weight(1f),
                        label = ForgotPasswordSingletons.headerLambda,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                    )
                    // Enabled only while countdown is 0, which blocks a second request during the
                    // wait.
                    Button(
                        onClick = {

                            if (phone.value.toLongOrNull() == null) {
                                // toLongOrNull rejects an empty or non-numeric phone. For example
                                // "" gives null, so no SMS is requested.
                                ToastUtils.show(context.getString(R.string.invalid_phone_number))
                                return@Button
                            }

                            // No code is requested for this reserved number
                            if (phone.value == "19900000000") {
                                // The match is an exact string comparison, so the same digits with
                                // an area prefix would not be caught here.
                                ToastUtils.show(context.getString(R.string.phone_number_not_supported))
                                return@Button
                            }

                            viewModel.getSms(
                                phone.value,
                                viewModel.areaCode.value,
                                "login"
                            ) {
                                // This lambda runs only on getSms's success path, so the countdown
                                // starts only after the SMS request succeeds.
                                ToastUtils.show(context.getString(R.string.sms_sent))

                                // Each tick value is written to countdown, for example 60, then 59
                                // and so on. onFinish forces it back to 0 so the button enables
                                // again even if the last tick was not 0.
                                viewModel.countDownCoroutines(
                                    60,
                                    onTick = {
                                        setCountdown(it)
                                    },
                                    onFinish = {
                                        setCountdown(0)
                                    }
                                )

                            }
                        },
                        modifier = Modifier.padding(start = 10.dp),
                        enabled = countdown == 0,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (countdown == 0) AppPalette.getThemeColor06() else AppPalette.getThemeColor06()
                                .copy(alpha = 0.5f),
                            contentColor = Color.White,
                            disabledContainerColor = AppPalette.getThemeColor06().copy(alpha = 0.5f)
                        )
                    ) {
                        // While waiting, the label reads like "42 s". Once idle it shows the
                        // localized get-code text.
                        Text(
                            if (countdown > 0) "$countdown s" else context.getString(R.string.get_verification_code),
                            color = AppPalette.getThemeColor11(),
                            fontSize = 18.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))




                // The new password field. Its eye icon toggles the shared visibility flag.
                OutlinedTextField(
                    value = newPassword.value,
                    onValueChange = { newPassword.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ForgotPasswordSingletons.titleLambda,
                    trailingIcon = {
                        val icon = if (passwordVisible.value)
                            Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff
                        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                            Icon(icon, "")
                        }
                    },
                    visualTransformation = if (passwordVisible.value)
                        VisualTransformation.None
                    else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                )
                Spacer(modifier = Modifier.height(8.dp))

                // The confirm field is configured the same way as the field above and reads the
                // same visibility flag.
                OutlinedTextField(
                    value = confirmPassword.value,
                    onValueChange = { confirmPassword.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ForgotPasswordSingletons.bodyLambda,
                    trailingIcon = {
                        val icon = if (passwordVisible.value)
                            Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff
                        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                            Icon(icon, "")
                        }
                    },
                    visualTransformation = if (passwordVisible.value)
                        VisualTransformation.None
                    else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(text = stringResource(id = R.string.forgot_password_hint), style = MaterialTheme.typography.bodyLarge)

                Spacer(modifier = Modifier.height(16.dp))

                // The checks run in order and stop at the first failure. A mismatch is reported
                // before any length problem. Two empty password fields pass the match check but
                // then fail the length check.
                Button(
                    onClick = {
                        if (newPassword.value != confirmPassword.value) {
                            ToastUtils.showRes(R.string.passwords_not_match)
                            return@Button
                        }

                        if (verifyCode.value.length < 4 || newPassword.value.length < 6) {
                            // Needs at least 4 code characters and 6 password characters. For
                            // example, code "123" with password "abcdef" stops here.
                            ToastUtils.showRes(R.string.invalid_code_or_password)
                            return@Button
                        }

                        viewModel.forgetPassword(
                            verifyCode.value,
                            newPassword.value,
                        ) {
                            // Reached only from forgetPassword's success callback. The toast is
                            // shown before finishing the activity, which removes this screen.
                            ToastUtils.showRes(R.string.password_reset_success)
                            activity.finish()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = ForgotPasswordSingletons.buttonLambda,
                )
            }
        }

    )
}
