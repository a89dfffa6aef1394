/*
 * Keeps shared composable lambdas in one object so every caller receives the same instances: an
 * empty tab indicator, an empty slot and a close icon.
 */
package ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object VipContentSingletons {
    /**
     * The opt-in is needed because TabIndicatorScope is experimental Material 3 API; this lambda
     * draws no indicator.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val secondaryTabRowLambda: @Composable (TabIndicatorScope.() -> Unit) = { }
    val emptyLambda: @Composable () -> Unit = { }

    /**
     * Color.Unspecified leaves the close vector untinted.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.Unspecified
        )
    }
}
