/*
 * Holds one shared composable row-content lambda that shows the localized weather button text from
 * a string resource.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

object AGWeatherTextButtonSingletons {
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(ResourceIds.weatherButtonText))
    }
}
