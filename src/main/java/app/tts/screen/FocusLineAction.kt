package app.tts.screen

import c2.z2_2

/**
 * Passes the captured index to setFocusedLineIndex, not to setRoleMenuLineIndex.
 */
internal class FocusLineAction(
    private val index: Int,
    private val selectedIndex: z2_2<Int?>,
) : () -> Unit {

    override operator fun invoke() {
        setFocusedLineIndex(selectedIndex, index)
    }
}
