package common

import androidx.compose.ui.graphics.Color
import app.theme.AppPalette

/** Background colour of app bars. */
val AppBarColor: Color get() = AppPalette.themeColor11

/** Colour of ordinary text. */
val TextColor: Color get() = AppPalette.themeColor02
