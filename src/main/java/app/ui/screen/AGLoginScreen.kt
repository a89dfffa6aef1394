/*
 * Wraps the login UI in ThemeCompose and passes the view model, activity and success callback
 * unchanged to LoginScreen, adding only padding that keeps its content clear of the system bars.
 */
package app.ui.screen

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norbelia.total.activity.AGLoginActivity
import com.norbelia.total.viewmodel.AGThirtyViewModel
import ui.compose.LoginScreen
import app.theme.ThemeCompose

@Composable
fun AGMainLoginScreen(
    agThirtyViewModel: AGThirtyViewModel,
    activity: AGLoginActivity,
    onLoginSuccess: () -> Unit
) {
    ThemeCompose {
        LoginScreenContent(agThirtyViewModel, activity, onLoginSuccess)
    }
}

/**
 * This returns whatever LoginScreen emits, so the system-bar insets modifier is the only thing
 * this layer adds.
 */
@Composable
private fun LoginScreenContent(
    model: AGThirtyViewModel,
    activity: AGLoginActivity,
    onLoginSuccess: () -> Unit
) = LoginScreen(model, Modifier.windowInsetsPadding(WindowInsets.systemBars), activity, onLoginSuccess)
