/*
 * Shows a role profile as a single Text: a leading plus sign, then the avatar icon and the role
 * name, separated by spaces.
 */
package app.tts.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norbelia.total.bean.tts.AGRoleProfileBean

internal class PrefixedRoleComposable2(
    private val roleProfile: AGRoleProfileBean,
) {

    @Composable
    operator fun invoke() {
        Text(text = "+ ${roleProfile.avatarIcon} ${roleProfile.roleName}")
    }
}
