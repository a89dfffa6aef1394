/*
 * Binds a line index to the view model so that invoking it calls removeDialogueLine for that
 * index.
 */
package app.tts.screen

import com.norbelia.total.viewmodel.AGTTSViewModel

internal class RemoveLineAction(
    private val index: Int,
    private val model: AGTTSViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.removeDialogueLine(index)
    }
}
