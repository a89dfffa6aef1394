package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

/**
 * Holds default lambdas shared by every dialog instead of one per instance.
 */
object ComposableSingletons {

    // Empty default for the content next to the sheet's close button
    val defaultCloseContent: @Composable ColumnScope.() -> Unit = {}

    // Empty default content of a plain compose bottom sheet
    val defaultContent: @Composable () -> Unit = {}
}
