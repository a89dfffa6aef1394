/*
 * Shows a settings screen with a single youth-mode switch, backed by the MMKV keys "youth_mode"
 * and "youth_mode_pin". Tapping the switch only opens a PIN dialog. The mode flips and is saved
 * only when that dialog confirms. Screen state lives in remembered MutableState objects that are
 * passed down to the helper functions, which change them and so trigger recomposition.
 */
package app.aichat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.resources.R
import com.tencent.mmkv.MMKV
import ui.compose.AGBack
import ui.compose.AGSwitchItems

internal object YouthModComposables {

    /**
     * Holds the screen as a composable lambda value for callers that take content as a parameter.
     */
    val composableLambda = @Composable {
        buildYouthModScreen()
    }

    @Composable
    private fun buildYouthModScreen() {
        // remember keeps one MMKV instance and the same state objects across recompositions, so
        // stored values are read only on first composition.
        val mmkv = remember { MMKV.defaultMMKV() }
        val youthModeState = remember {
            mutableStateOf(mmkv.decodeBool("youth_mode"))
        }
        val pinDialogShown = remember { mutableStateOf(false) }
        val pinMode = remember {
            mutableStateOf(YouthModPinMode.CREATE)
        }
        val hasPin = remember {
            // The empty default plus isNullOrEmpty treats a missing or empty stored PIN as no PIN.
            val existingPin = mmkv.decodeString("youth_mode_pin", "")
            mutableStateOf(!existingPin.isNullOrEmpty())
        }

        AGBack(titleRes = R.string.youth_mode_title, content = {
            buildYouthModSwitch(youthModeState, hasPin, pinMode, pinDialogShown)
        })

        // The dialog is in the composition only while this flag is true; dismissing it clears the
        // flag without changing youth mode.
        if (pinDialogShown.value) {
            val currentPinMode = pinMode.value
            // Tells the dialog whether confirming will turn youth mode on (currently off) or off.
            val youthModeDisabled = !youthModeState.value

            PinDialog(
                pinMode = currentPinMode,
                youthModeDisabled = youthModeDisabled,
                onDismiss = { hidePinDialog(pinDialogShown) },
                onConfirm = { onPinConfirmed(hasPin, mmkv, youthModeState, pinDialogShown) }
            )
        }
    }

    @Composable
    private fun buildYouthModSwitch(
        youthModeState: MutableState<Boolean>,
        hasPin: MutableState<Boolean>,
        pinMode: MutableState<YouthModPinMode>,
        pinDialogShown: MutableState<Boolean>
    ) {
        val label = stringResource(R.string.youth_mode_hint)
        // The switch shows the confirmed state rather than the tapped value, so it stays put until
        // a PIN is confirmed.
        val enabled = youthModeState.value

        AGSwitchItems(
            labelRes = R.string.youth_mode_title,
            text = label,
            checked = enabled,
            onCheckedChange = { checkBoxValue ->
                onYouthModToggled(hasPin, pinMode, pinDialogShown, checkBoxValue)
            }
        )
    }

    // The switch never flips directly: it opens the PIN dialog, verifying an existing PIN or creating one.
    private fun onYouthModToggled(
        hasPin: MutableState<Boolean>,
        pinMode: MutableState<YouthModPinMode>,
        pinDialogShown: MutableState<Boolean>,
        checkBoxValue: Boolean
    ) {
        pinMode.value = when {
            hasPin.value -> YouthModPinMode.VERIFY
            else -> YouthModPinMode.CREATE
        }
        pinDialogShown.value = true
    }

    private fun hidePinDialog(pinDialogShown: MutableState<Boolean>) {
        pinDialogShown.value = false
    }

    private fun onPinConfirmed(
        hasPin: MutableState<Boolean>,
        mmkv: MMKV,
        youthModeState: MutableState<Boolean>,
        pinDialogShown: MutableState<Boolean>
    ) {
        // Inverts the current state instead of using the tapped value, e.g. off becomes on.
        youthModeState.value = !youthModeState.value
        // Re-reads the stored PIN so a PIN saved during the dialog sets hasPin, making the next
        // toggle verify instead of create.
        val savedPin = mmkv.decodeString("youth_mode_pin", "")
        hasPin.value = !savedPin.isNullOrEmpty()
        // Saves after the flip so the stored value matches what the switch now shows.
        mmkv.encode("youth_mode", youthModeState.value)
        pinDialogShown.value = false
    }
}
