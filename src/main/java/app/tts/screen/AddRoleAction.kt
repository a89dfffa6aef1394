/*
 * Adapts a role profile and the view model into a no-argument callback that calls addLineWithRole
 * with that profile whenever it is invoked.
 */
package app.tts.screen

import com.norbelia.total.bean.tts.AGRoleProfileBean
import com.norbelia.total.viewmodel.AGTTSViewModel

internal class AddRoleAction(
    private val roleProfile: AGRoleProfileBean,
    private val model: AGTTSViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.addLineWithRole(roleProfile)
    }
}
