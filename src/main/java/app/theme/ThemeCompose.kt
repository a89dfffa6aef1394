package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Applies the theme the user chose ([themeState], saved by the theme screen) to [content]: the
 * Colors that [colorSchemeFor] gives for it go to the Material theme, and the matching colour
 * scheme to the Material 3 theme the screens are written with.
 */
@Composable
fun ThemeCompose(content: @Composable () -> Unit) {
    val colors = colorSchemeFor(themeState.value, isSystemInDarkTheme())
    androidx.compose.material.MaterialTheme(colors = colors) {
        MaterialTheme(colorScheme = colors.toColorScheme(), content = content)
    }
}

/** The Material 3 colour scheme with the roles of these Colors; the rest from its light or dark base. */
private fun Colors.toColorScheme(): ColorScheme {
    val base = if (isLight) lightColorScheme() else darkColorScheme()
    return base.copy(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = primaryVariant,
        secondary = secondary,
        onSecondary = onSecondary,
        secondaryContainer = secondaryVariant,
        tertiary = secondaryVariant,
        background = background,
        onBackground = onBackground,
        surface = surface,
        onSurface = onSurface,
        error = error,
        onError = onError
    )
}
