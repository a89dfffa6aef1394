/*
 * Binds a line index to the view model so that invoking it calls copyDialogueLine for that index.
 */
package app.tts.screen

import com.norbelia.total.viewmodel.AGTTSViewModel

internal class CopyLineAction(
    private val index: Int,
    private val model: AGTTSViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.copyDialogueLine(index)
    }
}
