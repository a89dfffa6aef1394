/*
 * Stores a line index and a shared nullable-index state, and passes both to setRoleMenuLineIndex
 * when invoked.
 */
package app.tts.screen

import androidx.compose.runtime.MutableState

internal class SelectLineAction(
    private val index: Int,
    private val selectedIndex: MutableState<Int?>,
) : () -> Unit {

    override operator fun invoke() {
        setRoleMenuLineIndex(selectedIndex, index)
    }
}
