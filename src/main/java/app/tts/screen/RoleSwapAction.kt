/*
 * Callback that applies a chosen role to one dialogue line through the view model, then clears the
 * shared role-menu index.
 */
package app.tts.screen

import androidx.compose.runtime.MutableState
import com.norbelia.total.bean.tts.AGRoleProfileBean
import com.norbelia.total.viewmodel.AGTTSViewModel

internal class RoleSwapAction(
    private val index: Int,
    private val roleProfile: AGRoleProfileBean,
    private val model: AGTTSViewModel,
    private val activeIndex: MutableState<Int?>,
) : () -> Unit {

    override operator fun invoke() {
        model.updateLineRole(index, roleProfile)
        // This runs only after updateLineRole returns; passing null here resets the shared index
        // state.
        setRoleMenuLineIndex(activeIndex, null)
    }
}
