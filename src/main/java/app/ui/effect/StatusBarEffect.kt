/*
 * Sets the system status bar color and icon shade from Compose through the Accompanist system UI
 * controller, reapplying them only when either value changes.
 */
package app.ui.effect

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun SettingStatusBarEffect(
    color: Color,
    darkIcons: Boolean = !isSystemInDarkTheme(),
) {
    val systemUiController = rememberSystemUiController()
    // Dark icons are never used for this one special color
    val currentDarkIcons = if (color == Color.Black) false else darkIcons
    // Keyed on both values, so the status bar is set again only when the color or the resolved
    // icon shade changes, not on every recomposition.
    LaunchedEffect(color, currentDarkIcons) {
        systemUiController.setStatusBarColor(
            color = color,
            darkIcons = currentDarkIcons,
        )
    }
}
