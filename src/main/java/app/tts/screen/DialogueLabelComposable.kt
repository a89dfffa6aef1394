/*
 * Renders one dialogue line's header as a single medium-weight text, showing the role name, the
 * timbre name in parentheses, and decorative emoji around them.
 */
package app.tts.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.bean.tts.AGDialogueItemBean

internal class DialogueLabelComposable(
    private val dialogueItem: AGDialogueItemBean,
) {

    @Composable
    operator fun invoke() {
        val timbre = dialogueItem.timbre
        // A line with no timbre still gets a label: the null timbre falls back to the fixed
        // literal instead of leaving the parentheses empty.
        val timbreName = timbre?.name ?: "旁白"
        // Text is 13sp with 10dp horizontal and 5dp vertical padding, so every line header keeps
        // the same compact size.
        Text(
            text = "🎭 ${dialogueItem.roleName} ($timbreName) ✏️",
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
        )
    }
}
