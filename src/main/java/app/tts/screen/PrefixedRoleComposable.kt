/*
 * Renders a role profile as one Text that starts with a plus sign, followed by the avatar icon and
 * the role name, separated by spaces.
 */
package app.tts.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norbelia.total.bean.tts.AGRoleProfileBean

internal class PrefixedRoleComposable(
    private val roleProfile: AGRoleProfileBean,
) {

    @Composable
    operator fun invoke() {
        Text(text = "+ ${roleProfile.avatarIcon} ${roleProfile.roleName}")
    }
}
