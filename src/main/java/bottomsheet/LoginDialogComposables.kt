/*
 * Holds reusable composable label lambdas for a login dialog. Each one is a Text that reads a
 * string resource when it is composed. Callers reach the lambdas only through the getter functions
 * and pass them on as Compose slot content.
 */
package bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.resources.ResourceIds
import app.theme.AppPalette

object LoginDialogComposables {

    private val signInLabel: (@Composable () -> Unit) = {
        Text(
            text = stringResource(ResourceIds.signInText)
        )
    }

    private val signUpLabel: (@Composable () -> Unit) = {
        Text(
            text = stringResource(ResourceIds.signInText)
        )
    }

    private val cancelLabel: (@Composable () -> Unit) = {
        Text(
            text = stringResource(ResourceIds.cancelText)
        )
    }

    private val forgotLabel: (@Composable () -> Unit) = {
        Text(
            text = stringResource(ResourceIds.cancelText)
        )
    }

    private val hintLabel: (@Composable () -> Unit) = {
        Text(
            text = stringResource(ResourceIds.hintText)
        )
    }

    private val errorLabel: (@Composable () -> Unit) = {
        Text(
            text = stringResource(ResourceIds.hintText)
        )
    }

    /**
     * buttonLabel takes a RowScope receiver, so it can be passed directly as button content. It is
     * also the only label that sets a colour, taken from AppPalette, and a font size of 18 sp.
     */
    private val buttonLabel: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(ResourceIds.buttonText),
            color = AppPalette.getButtonTextColor(),
            fontSize = 18.sp
        )
    }


    fun getErrorLabel() = errorLabel
    fun getSignInLabel() = signInLabel
    fun getButtonLabel() = buttonLabel
    fun getSignUpLabel() = signUpLabel
    fun getCancelLabel() = cancelLabel
    fun getHintLabel() = hintLabel
    fun getForgotLabel() = forgotLabel
}
