/*
 * Stores a line index and a shared nullable-index state, and hands both to setFocusedLineIndex
 * when invoked.
 */
package app.tts.screen

import androidx.compose.runtime.MutableState

internal class FocusLineAction(
    private val index: Int,
    private val selectedIndex: MutableState<Int?>,
) : () -> Unit {

    override operator fun invoke() {
        setFocusedLineIndex(selectedIndex, index)
    }
}
