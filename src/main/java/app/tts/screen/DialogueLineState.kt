package app.tts.screen

import androidx.compose.runtime.MutableState

/**
 * Setters of the dialogue list's two line-index states: the line whose text field has focus and
 * the line whose role menu is open (null when none).
 */
internal fun setFocusedLineIndex(state: MutableState<Int?>, index: Int?) {
    state.value = index
}

internal fun setRoleMenuLineIndex(state: MutableState<Int?>, index: Int?) {
    state.value = index
}
