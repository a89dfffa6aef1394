/*
 * Shows a role profile as a single Text joining its avatar icon and role name with one space, with
 * nothing in front.
 */
package app.tts.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norbelia.total.bean.tts.AGRoleProfileBean

internal class RoleNameComposable2(
    private val roleProfile: AGRoleProfileBean,
) {

    @Composable
    operator fun invoke() {
        Text(text = "${roleProfile.avatarIcon} ${roleProfile.roleName}")
    }
}
