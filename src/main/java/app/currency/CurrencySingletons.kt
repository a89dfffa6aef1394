/*
 * Holds composable lambdas as object-level values, so callers reuse the same instances. Each
 * lambda shows a localized string resource in a Text.
 */
package app.currency

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds

object CurrencySingletons {
    @Composable
    private fun titleContent() {
        Text(stringResource(ResourceIds.currencyScreenTitle))
    }

    @Composable
    private fun RowScope.textButtonContent() {
        Text(stringResource(ResourceIds.currencyButtonText))
    }

    val titleLambda: @Composable () -> Unit = { titleContent() }
    /**
     * The RowScope receiver lets this lambda fill row-content slots such as a Material button's
     * content parameter.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = { textButtonContent() }
}
