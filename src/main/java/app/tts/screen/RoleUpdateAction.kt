/*
 * Invoking it calls updateLineRole with its line index and role profile, then calls
 * setRoleMenuLineIndex with null on the shared index state.
 */
package app.tts.screen

import androidx.compose.runtime.MutableState
import com.norbelia.total.bean.tts.AGRoleProfileBean
import com.norbelia.total.viewmodel.AGTTSViewModel

internal class RoleUpdateAction(
    private val index: Int,
    private val roleProfile: AGRoleProfileBean,
    private val model: AGTTSViewModel,
    private val activeIndex: MutableState<Int?>,
) : () -> Unit {

    override operator fun invoke() {
        model.updateLineRole(index, roleProfile)
        // Called after the role update, so the reset happens once the new role has been handed to
        // the model.
        setRoleMenuLineIndex(activeIndex, null)
    }
}
