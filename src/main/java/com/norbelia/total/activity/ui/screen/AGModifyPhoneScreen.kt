/*
 * Renders a screen for changing the bound phone number. It shows the current formatted phone,
 * takes a country code and a number, asks the view model to send an SMS code, then submits the
 * number with the entered code. Text input lives in remembered local state, while
 * modificationState, userInfo and countdown are collected from the view model. A LaunchedEffect
 * keyed on modificationState turns each state change into a toast. On success it refreshes the
 * profile through the user view model before calling onFinish, and error states are handed back to
 * resetModificationState after their toast.
 */
package com.norbelia.total.activity.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ModifyPhoneComposables
import com.norbelia.total.R
import com.norbelia.total.viewmodel.AGModifyPhoneViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.ModificationState
import ui.compose.AGBack
import toast.ToastUtils.showToast as sendCodeSuccessToast
import toast.ToastUtils.showToast

@Composable
fun AGModifyPhoneScreen(
    viewModel: AGModifyPhoneViewModel,
    userInfoViewModel: AGUserViewModel,
    onFinish: () -> Unit
) {
    // phone, smsCode, countryCode and codeSent are remembered, so they keep their values across
    // recomposition but are lost when the screen leaves the composition; countryCode starts as
    // "86".
    val phone = remember { mutableStateOf("") }
    val smsCode = remember { mutableStateOf("") }
    val countryCode = remember { mutableStateOf("86") }
    val modificationState = viewModel.modificationState.collectAsState()
    val userInfo = viewModel.userInfo.collectAsState()
    val countdown = viewModel.countdown.collectAsState()
    // codeSent is only ever set to true, when a CodeSent state arrives, and is never reset here,
    // so the code field stays visible after later errors.
    val codeSent = remember { mutableStateOf(false) }

    // Because the effect is keyed on the state value, it restarts whenever the view model
    // publishes a different state; re-emitting an equal value does not run it again.
    LaunchedEffect(modificationState.value) {
        when (val state = modificationState.value) {
            is ModificationState.CodeSent -> {
                codeSent.value = true
                // sendCodeSuccessToast is an import alias of showToast, used in this effect with
                // string resource ids for every state, not only CodeSent.
                sendCodeSuccessToast(R.string.verification_code_sent_not_received)
            }
            is ModificationState.Success -> {
                sendCodeSuccessToast(R.string.verify_phone_success)
                // 重新获取用户信息后再结束页面
                userInfoViewModel.getUserInfo {
                    onFinish()
                }
            }

            is ModificationState.Error -> {
                // Error carries a resource id while ErrorStrMsg carries a literal message, which
                // is why two showToast forms are used.
                sendCodeSuccessToast(state.messageId)
                viewModel.resetModificationState()
            }

            is ModificationState.ErrorStrMsg -> {
                showToast(state.message)
                viewModel.resetModificationState()
            }

            else -> {}
        }
    }

    AGBack(
        titleRes = R.string.modify_password,
        content = {
            Column(
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The current phone block appears only once userInfo is non-null; until then the
                // column begins with the spacer.
                userInfo.value?.let { userInfo ->
                    Text(
                        text = stringResource(id = R.string.bind_phone),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = userInfo.getFormatPhone(),
                        modifier = Modifier.padding(vertical = 8.dp),
                        fontSize = 20.sp
                    )
                }
                Spacer(Modifier.height(16.dp))
                Row(Modifier.fillMaxWidth()) {
                    // Weights 1f and 2f give the country code one third of the row's width and the
                    // phone number two thirds.
                    TextField(
                        value = countryCode.value,
                        onValueChange = { countryCode.value = it },
                        modifier = Modifier.weight(1f),
                        label = ModifyPhoneComposables.iconButtonContent,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    Spacer(Modifier.width(8.dp))
                    TextField(
                        value = phone.value,
                        onValueChange = { phone.value = it },
                        modifier = Modifier.weight(2f),
                        label = ModifyPhoneComposables.textButtonContent,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                }
                Spacer(Modifier.height(8.dp))
                // 发送验证码按钮
                AnimatedVisibility(phone.value.isNotBlank()) {
                    // Enabled only when countdown is 0 and no request is loading. For example, a
                    // countdown of 42 disables it and shows the resend text with 42 in it.
                    Button(
                        onClick = {
                            viewModel.sendVerificationCode(phone.value, countryCode.value)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = countdown.value == 0 && modificationState.value !is ModificationState.Loading
                    ) {
                        if (countdown.value > 0) {
                            Text(
                                text = stringResource(
                                    R.string.resend_code_countdown,
                                    countdown.value
                                )
                            )
                        } else {
                            Text(text = stringResource(R.string.send_verification_code))
                        }
                    }
                }

                // Shown from the first CodeSent state onward, since codeSent is never cleared.
                AnimatedVisibility(
                    visible = codeSent.value
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(8.dp))
                        TextField(
                            value = smsCode.value,
                            onValueChange = { smsCode.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = ModifyPhoneComposables.secondIconButtonContent,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true
                        )
                        // The confirm button sends the phone and code exactly as typed, without
                        // countryCode, and is disabled only while the state is Loading.
                        Spacer(Modifier.height(16.dp))
                        // 确认修改按钮
                        Button(
                            onClick = {
                                viewModel.modifyPhoneNumber(phone.value, smsCode.value)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = modificationState.value !is ModificationState.Loading,
                            content = ModifyPhoneComposables.buttonSlotContent
                        )
                    }
                }

                // 加载状态
                if (modificationState.value is ModificationState.Loading) {
                    // The spinner is added below the form whenever the state is Loading, whichever
                    // request is in flight.
                    CircularProgressIndicator(modifier = Modifier.padding(top = 16.dp))
                }
            }
        }
    )
}
