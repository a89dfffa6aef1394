/*
 * Wraps the base compose bottom sheet in a BottomSheetRightTopClose layout, filled by the
 * overridable rightCloseContent, whose close action dismisses the dialog.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.BottomSheetRightTopClose
import androidx.compose.foundation.layout.ColumnScope

open class BottomRightCloseSheetDialog : ComposeBottomSheetDialog() {
    open val rightCloseContent: @Composable ColumnScope.() -> Unit = ComposableSingletons.defaultCloseContent

    override val content: @Composable () -> Unit
        get() = {
            BottomSheetRightTopClose(
                { rightCloseContent(this) },
                remember(this) { { dismiss() } }
            )
        }
}
