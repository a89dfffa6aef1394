/*
 * Builds, once per view model, a fixed list that pairs every theme option with the string resource
 * of its display name, so a theme picker can show the options without mapping them itself. The
 * list follows the enum's declaration order and holds no other state; nothing in it changes after
 * construction.
 */
package com.norbelia.total.viewmodel

import androidx.lifecycle.ViewModel
import app.theme.ThemeOption
import com.norbelia.total.R
import com.norbelia.total.bean.ThemeModel

/**
 * The theme choices, one per ThemeOption in its order, each with its name.
 */
class ThemeViewModel : ViewModel() {

    /**
     * Evaluated once when the view model is created; values() returns the constants in declaration
     * order, so an option's index in this list equals its ordinal. For example CORAL_THEME becomes
     * a ThemeModel holding R.string.theme_name_coral_theme paired with CORAL_THEME itself.
     */
    val themeList: List<ThemeModel> = ThemeOption.values().map { ThemeModel(nameOf(it), it) }

    /**
     * A when used as an expression over an enum must be exhaustive, so adding a constant to
     * ThemeOption without a branch here stops the build rather than leaving an option without a
     * name. Each branch returns a resource id, not text, so the language is resolved only where
     * the name is shown.
     */
    private fun nameOf(option: ThemeOption): Int = when (option) {
        ThemeOption.FIT_SYSTEM -> R.string.theme_name_fit_system
        ThemeOption.WHITE_THEME -> R.string.theme_name_white_theme
        ThemeOption.SKY_BLUE_THEME -> R.string.theme_name_sky_blue_theme
        ThemeOption.GRAY_THEME -> R.string.theme_name_gray_theme
        ThemeOption.CORAL_THEME -> R.string.theme_name_coral_theme
        ThemeOption.TEA_GREEN_THEME -> R.string.theme_name_tea_green_theme
        ThemeOption.TURQUOISE_THEME -> R.string.theme_name_turquoise_theme
        ThemeOption.SUNSET_ORANGE_THEME -> R.string.theme_name_sunset_orange_theme
        ThemeOption.MAUVE_THEME -> R.string.theme_name_mauve_theme
        ThemeOption.SUN_RAY_THEME -> R.string.theme_name_sun_ray_theme
        ThemeOption.MUSTARD_THEME -> R.string.theme_name_mustard_theme
        ThemeOption.LAVENDER_THEME -> R.string.theme_name_lavender_theme
        ThemeOption.SALMON_THEME -> R.string.theme_name_salmon_theme
        ThemeOption.ROBIN_EGG_BLUE_THEME -> R.string.theme_name_robin_egg_blue_theme
        ThemeOption.PASTEL_GREEN_THEME -> R.string.theme_name_pastel_green_theme
        ThemeOption.ROSE_THEME -> R.string.theme_name_rose_theme
        ThemeOption.GOLDENROD_THEME -> R.string.theme_name_goldenrod_theme
        ThemeOption.BABY_BLUE_THEME -> R.string.theme_name_baby_blue_theme
        ThemeOption.BEIGE_THEME -> R.string.theme_name_beige_theme
        ThemeOption.RASPBERRY_THEME -> R.string.theme_name_raspberry_theme
        ThemeOption.AQUAMARINE_THEME -> R.string.theme_name_aquamarine_theme
        ThemeOption.BRONZE_THEME -> R.string.theme_name_bronze_theme
        ThemeOption.ASH_GREY_THEME -> R.string.theme_name_ash_grey_theme
        ThemeOption.BURGUNDY_THEME -> R.string.theme_name_burgundy_theme
        ThemeOption.DARK_THEME -> R.string.theme_name_dark_theme
        ThemeOption.MIDNIGHT_BLUE_THEME -> R.string.theme_name_midnight_blue_theme
        ThemeOption.ECLIPSE_BLACK_THEME -> R.string.theme_name_eclipse_black_theme
        ThemeOption.TWILIGHT_PURPLE_THEME -> R.string.theme_name_twilight_purple_theme
        ThemeOption.DEEP_OCEAN_THEME -> R.string.theme_name_deep_ocean_theme
        ThemeOption.CHARCOAL_GRAY_THEME -> R.string.theme_name_charcoal_gray_theme
        ThemeOption.OBSIDIAN_STONE_THEME -> R.string.theme_name_obsidian_stone_theme
        ThemeOption.GALAXY_STAR_THEME -> R.string.theme_name_galaxy_star_theme
        ThemeOption.MOONLIT_SILVER_THEME -> R.string.theme_name_moonlit_silver_theme
        ThemeOption.DARK_FOREST_GREEN_THEME -> R.string.theme_name_dark_forest_green_theme
        ThemeOption.COSMIC_MAROON_THEME -> R.string.theme_name_cosmic_maroon_theme
    }
}
