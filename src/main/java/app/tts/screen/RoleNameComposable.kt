/*
 * Renders a role profile as one Text made of its avatar icon, a space, and its role name, with no
 * prefix.
 */
package app.tts.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norbelia.total.bean.tts.AGRoleProfileBean

internal class RoleNameComposable(
    private val roleProfile: AGRoleProfileBean,
) {

    @Composable
    operator fun invoke() {
        Text(text = "${roleProfile.avatarIcon} ${roleProfile.roleName}")
    }
}
