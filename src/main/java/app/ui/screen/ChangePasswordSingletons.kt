/*
 * Keeps composable lambdas that each show one string resource as Text, created once so callers
 * reuse the same instance.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

/**
 * Composable lambdas shared by ChangePasswordScreen.
 */
object ChangePasswordSingletons {
    
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.titleText)
        )
    }
    
    val bodyLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.bodyText)
        )
    }
    
    /**
     * The RowScope receiver matches slots such as Material 3 button content, and the text is
     * resolved at composition, so it follows the current locale.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.buttonText))
    }
}
