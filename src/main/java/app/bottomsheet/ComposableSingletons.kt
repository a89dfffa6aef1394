package app.bottomsheet

import androidx.compose.runtime.Composable
import y0.f0_2

/**
 * Holds default lambdas shared by every dialog instead of one per instance.
 */
object ComposableSingletons {

    // Empty default for the content next to the sheet's close button
    val defaultCloseContent: @Composable f0_2.() -> Unit = {}
}
