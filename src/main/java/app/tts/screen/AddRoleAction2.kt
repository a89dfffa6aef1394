/*
 * Holds a role profile and the view model, and on each invocation passes that profile to
 * addLineWithRole, as a plain no-argument callback.
 */
package app.tts.screen

import com.norbelia.total.bean.tts.AGRoleProfileBean
import com.norbelia.total.viewmodel.AGTTSViewModel

internal class AddRoleAction2(
    private val roleProfile: AGRoleProfileBean,
    private val model: AGTTSViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.addLineWithRole(roleProfile)
    }
}
