/*
 * Holds one button label lambda that shows the PlayAgain string in bold, created once so every use
 * gets the same instance.
 */
package app.tts.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.norbelia.total.R

object TimbreListSingletons {
    val buttonLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.PlayAgain),
            fontWeight = FontWeight.Companion.Bold,
        )
    }
}
