package app.aichat

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.resources.R
import com.tencent.mmkv.MMKV

/** What the youth-mode PIN dialog does with the entered PIN. */
enum class YouthModPinMode {
    /** No PIN is stored yet: the entered PIN becomes the youth-mode PIN. */
    CREATE,

    /** A PIN is stored: the entered PIN must match it. */
    VERIFY,
}

private const val PIN_KEY = "youth_mode_pin"
private const val PIN_LENGTH = 4

/**
 * Asks for the youth-mode PIN before the mode is switched. In [YouthModPinMode.CREATE] a 4-digit
 * PIN is stored under "youth_mode_pin"; in [YouthModPinMode.VERIFY] the entered PIN must equal the
 * stored one. [onConfirm] runs only then; a wrong PIN leaves the dialog open with an error.
 * [youthModeDisabled] tells whether confirming turns youth mode on (true) or off.
 */
@Composable
fun PinDialog(
    pinMode: YouthModPinMode,
    youthModeDisabled: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    var pin by remember { mutableStateOf("") }
    var wrongPin by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                stringResource(
                    if (youthModeDisabled) R.string.youth_mode_pin_title_on else R.string.youth_mode_pin_title_off
                )
            )
        },
        text = {
            OutlinedTextField(
                value = pin,
                onValueChange = { value ->
                    if (value.length <= PIN_LENGTH && value.all { it.isDigit() }) {
                        pin = value
                        wrongPin = false
                    }
                },
                label = {
                    Text(
                        stringResource(
                            if (pinMode == YouthModPinMode.CREATE) R.string.youth_mode_pin_create else R.string.youth_mode_pin_verify
                        )
                    )
                },
                isError = wrongPin,
                supportingText = if (wrongPin) ({ Text(stringResource(R.string.youth_mode_pin_wrong)) }) else null,
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            )
        },
        confirmButton = {
            TextButton(
                enabled = pin.length == PIN_LENGTH,
                onClick = {
                    val mmkv = MMKV.defaultMMKV()
                    when (pinMode) {
                        YouthModPinMode.CREATE -> {
                            mmkv.encode(PIN_KEY, pin)
                            onConfirm()
                        }
                        YouthModPinMode.VERIFY -> {
                            if (pin == mmkv.decodeString(PIN_KEY, "")) onConfirm() else wrongPin = true
                        }
                    }
                },
            ) { Text(stringResource(R.string.youth_mode_pin_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.youth_mode_pin_cancel)) }
        },
    )
}
