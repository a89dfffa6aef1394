/*
 * Keeps three composable lambdas as object properties, each rendering one password-screen label
 * from string resources when invoked.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

// SetPasswordScreen.kt 所需的 Composable lambda 单例
object SetPasswordSingletons {
    val passwordTitleLambda = @Composable {
        Text(stringResource(ResourceIds.password))
    }

    val confirmTitleLambda = @Composable {
        Text(stringResource(ResourceIds.confirm_password))
    }

    /**
     * The RowScope receiver fits content slots such as Material3 Button's.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.set_password))
    }
}
