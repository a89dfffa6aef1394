/*
 * Renders a change-password form with two masked text fields, a tip line and a submit button,
 * inside an AGBack wrapper titled with the change-password string. ChangePasswordScreen creates
 * the field and visibility state and hands it to ChangePasswordContent, whose fields write into
 * that state as the user types. On submit, submitPasswordChange reads the same state and rejects
 * mismatched or short input with a toast. Otherwise it passes the new password to the view model,
 * with a callback that shows a success toast and finishes the activity.
 */
package app.ui.screen

import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import app.resources.ResourceIds
import toast.ToastUtils
import com.norbelia.total.viewmodel.AGChangePasswordViewModel
import ui.compose.AGBack

@Composable
fun ChangePasswordScreen(
    viewModel: AGChangePasswordViewModel,
    activity: Activity
) {
    // Both strings start empty and are held with remember, so they persist across recompositions
    // but not across recreation of the activity.
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }

    // Shared by both fields: toggling either icon shows or hides both passwords
    val passwordVisible = remember { mutableStateOf(false) }

    AGBack(titleRes = ResourceIds.change_password, content = {
        ChangePasswordContent(
            viewModel = viewModel,
            newPassword = newPassword,
            confirmPassword = confirmPassword,
            passwordVisible = passwordVisible,
            activity = activity
        )
    })
}

@SuppressLint("AutoboxingStateValueProperty")
@Composable
private fun ChangePasswordContent(
    viewModel: AGChangePasswordViewModel,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    activity: Activity,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // Each keystroke writes straight into the hoisted newPassword state, which recomposes this
        // field and is what submitPasswordChange later reads.
        OutlinedTextField(
            value = newPassword.value,
            onValueChange = { newPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(ResourceIds.management_component_new_password)) },
            trailingIcon = {
                PasswordVisibilityButton(passwordVisible)
            },
            visualTransformation = if (passwordVisible.value) {
                // When passwordVisible is true the text is shown as typed; otherwise
                // PasswordVisualTransformation masks each character on screen while the stored
                // value stays plain.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Mirrors the first field, but it writes confirmPassword and uses its own icon button,
        // which flips the same passwordVisible flag.
        OutlinedTextField(
            value = confirmPassword.value,
            onValueChange = { confirmPassword.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(ResourceIds.management_component_confirm_password)) },
            trailingIcon = {
                ConfirmPasswordVisibilityButton(passwordVisible)
            },
            visualTransformation = if (passwordVisible.value) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(ResourceIds.change_password_tip),
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Validation happens only on click, not while typing, so the fields accept any input until
        // the user submits.
        Button(
            onClick = {
                submitPasswordChange(viewModel, newPassword, confirmPassword, activity)
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(ResourceIds.commit))
        }

    }
}

@Composable
private fun PasswordVisibilityButton(passwordVisible: MutableState<Boolean>) {
    // The icon shows the current state: Visibility while passwords are shown, VisibilityOff while
    // they are masked.
    IconButton(onClick = { togglePasswordVisible(passwordVisible) }) {
        PasswordVisibilityIcon(
            icon = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        )
    }
}

@Composable
private fun PasswordVisibilityIcon(icon: ImageVector) {
    Icon(
        imageVector = icon,
        contentDescription = ""
    )
}

@Composable
private fun ConfirmPasswordVisibilityButton(passwordVisible: MutableState<Boolean>) {
    IconButton(onClick = { toggleConfirmPasswordVisible(passwordVisible) }) {
        ConfirmPasswordVisibilityIcon(
            icon = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        )
    }
}

@Composable
private fun ConfirmPasswordVisibilityIcon(icon: ImageVector) {
    Icon(
        imageVector = icon,
        contentDescription = ""
    )
}

/**
 * Inverts the flag in place; writing to the MutableState triggers recomposition of both fields
 * that read it.
 */
private fun togglePasswordVisible(passwordVisible: MutableState<Boolean>) {
    passwordVisible.value = !passwordVisible.value
}

private fun toggleConfirmPasswordVisible(passwordVisible: MutableState<Boolean>) {
    passwordVisible.value = !passwordVisible.value
}

/**
 * Checks run in order and stop at the first failure. For example, "abc" against "abd" shows the
 * mismatch toast even though it is also too short, while two empty fields match and then fail the
 * length check.
 */
private fun submitPasswordChange(
    viewModel: AGChangePasswordViewModel,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    activity: Activity
) {
    if (newPassword.value != confirmPassword.value) {
        ToastUtils.show(ResourceIds.password_mismatch)
        return
    }

    // Length counts UTF-16 chars of the already-matching value: five characters such as "abcde"
    // are rejected, and six such as "abcdef" pass.
    if (newPassword.value.length < 6) {
        ToastUtils.show(ResourceIds.password_too_short)
        return
    }

    // The trailing lambda is the view model's callback, so the toast and finish happen only if and
    // when changePassword invokes it.
    viewModel.changePassword(newPassword.value) {
        finishActivityWithMessage(activity = activity)
    }
}

/**
 * Shows the success toast, then closes the screen by finishing the hosting activity.
 */
private fun finishActivityWithMessage(activity: Activity) {
    ToastUtils.show(ResourceIds.change_password_success)
    activity.finish()
}
