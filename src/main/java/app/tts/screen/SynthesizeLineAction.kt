/*
 * Binds an activity, a line index and the view model so that invoking it calls
 * synthesizeSingleDialogueLine with that activity and index.
 */
package app.tts.screen

import com.norbelia.total.activity.base.BaseActivity
import com.norbelia.total.viewmodel.AGTTSViewModel

internal class SynthesizeLineAction(
    private val activity: BaseActivity,
    private val index: Int,
    private val model: AGTTSViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.synthesizeSingleDialogueLine(activity, index)
    }
}
