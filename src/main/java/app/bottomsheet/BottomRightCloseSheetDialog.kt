package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.BottomSheetRightTopClose
import y0.f0_2

open class BottomRightCloseSheetDialog : ComposeBottomSheetDialog() {
    open val rightCloseContent: @Composable f0_2.() -> Unit = ComposableSingletons.defaultCloseContent

    override val content: @Composable () -> Unit
        get() = {
            BottomSheetRightTopClose(
                { rightCloseContent(this) },
                remember(this) { { dismiss() } }
            )
        }
}
