/*
 * One-argument callback of type (TextFieldValue) -> Unit, the shape Compose text fields take for
 * value changes, tied to a fixed line index.
 */
package app.tts.screen

import com.norbelia.total.viewmodel.AGTTSViewModel
import androidx.compose.ui.text.input.TextFieldValue

internal class UpdateDialogueTextAction(
    private val index: Int,
    private val model: AGTTSViewModel,
) : (TextFieldValue) -> Unit {

    override operator fun invoke(newText: TextFieldValue) {
        // Each edit passes the full TextFieldValue, not just a String, to the model for this line.
        model.updateDialogueText(index, newText)
    }
}
