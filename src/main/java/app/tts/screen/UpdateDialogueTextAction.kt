package app.tts.screen

import com.norbelia.total.viewmodel.AGTTSViewModel
import m4.u0_2

/**
 * Each edit sends the whole new value for the line at this fixed index.
 */
internal class UpdateDialogueTextAction(
    private val index: Int,
    private val model: AGTTSViewModel,
) : (u0_2) -> Unit {

    override operator fun invoke(newText: u0_2) {
        model.updateDialogueText(index, newText)
    }
}
