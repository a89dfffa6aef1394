/*
 * Holds four composable lambdas, each drawing one string resource as Text. Because they are object
 * vals, they are built once, so callers pass the same instance on every recomposition.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

/**
 * Composable lambdas shared by ForgotPasswordScreen.
 */
object ForgotPasswordSingletons {
    
    val headerLambda: @Composable () -> Unit = {
        Text(text = stringResource(ResourceIds.headerText))
    }
    
    val titleLambda: @Composable () -> Unit = {
        Text(text = stringResource(ResourceIds.titleText))
    }
    
    val bodyLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.bodyText)
        )
    }
    
    /**
     * The RowScope receiver lets this fit a row-shaped slot such as button content.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ResourceIds.buttonText))
    }
}
