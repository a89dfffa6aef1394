package app.tts.screen

import c2.z2_2

/**
 * Hands the captured line index to setRoleMenuLineIndex when invoked.
 */
internal class SelectLineAction(
    private val index: Int,
    private val selectedIndex: z2_2<Int?>,
) : () -> Unit {

    override operator fun invoke() {
        setRoleMenuLineIndex(selectedIndex, index)
    }
}
