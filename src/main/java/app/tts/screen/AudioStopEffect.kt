/*
 * Stops the view model's audio once its disposable composition effect is disposed.
 */
package app.tts.screen

import androidx.compose.runtime.DisposableEffectResult
import com.norbelia.total.viewmodel.AGTTSViewModel

class AudioStopEffect(
    private val model: AGTTSViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        model.stopAudio()
    }
}
