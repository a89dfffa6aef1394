package com.norbelia.total.bean

import app.theme.ThemeOption

/**
 * One theme choice: its name (string resource) and the theme it applies.
 */
data class ThemeModel(
    val colorName: Int,
    val colorTheme: ThemeOption
)
