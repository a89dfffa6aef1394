/*
 * Picks the app's Material color theme: a theme position saved in MMKV is read once to seed a
 * Compose state holder, and colorSchemeFor turns any ThemeOption into a Colors value. The read
 * happens when themeState is first initialized, which calls loadThemeOrdinal before anything else
 * in this file can use the state, so MMKV must be initialized before this file is first touched.
 * The state's value and the system dark-mode flag are the two inputs colorSchemeFor takes. Each
 * branch builds its scheme through AppPalette's light or dark factory and passes only the roles it
 * wants to set.
 */
package app.theme

import androidx.compose.runtime.mutableStateOf
import com.tencent.mmkv.MMKV
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * As a top-level property this is built once, when the file's class is first loaded, and the same
 * MutableState is then kept for the life of the process. The saved number is used directly as an
 * index into ThemeOption.values(), so it must lie in 0 until values().size, or indexing throws
 * ArrayIndexOutOfBoundsException here. Ordinals follow declaration order, so inserting or
 * reordering ThemeOption entries makes a number saved earlier select a different theme. Assigning
 * a new value updates readers but does not itself store anything in MMKV.
 */
val themeState = mutableStateOf(ThemeOption.values()[loadThemeOrdinal()])

/**
 * Reads the saved theme position from the default MMKV instance. When the key has never been
 * written, getInt returns the ordinal of SKY_BLUE_THEME, so a first launch starts on that theme.
 */
fun loadThemeOrdinal(): Int {
    // Whatever stores the user's choice must use this exact key and store an Int. A write under
    // any other key is never seen here, and the read keeps falling back to the default.
    val decodeInt =
        MMKV.defaultMMKV().getInt("CHANGE_THEME_ORDINAL", ThemeOption.SKY_BLUE_THEME.ordinal)
    return decodeInt
}

/**
 * Maps a theme choice to a Material Colors set. isSystemInDarkTheme only matters for FIT_SYSTEM;
 * every other branch returns the same colors in either device mode. Nothing is cached, so each
 * call builds a fresh Colors value from the literals below.
 */
fun colorSchemeFor(theme: ThemeOption, isSystemInDarkTheme: Boolean): Colors {
    // Whether a branch calls the light or the dark factory does not follow from how dark its
    // colors are. BURGUNDY passes deep red primaries to the light factory, and MOONLIT_SILVER
    // passes mid greys to the dark one. Moving a theme between families means changing the factory
    // call, not just the colors.
    return when (theme) {
        // Color(Long) reads each literal as 0xAARRGGBB. In 0xFF2196F3 the leading FF is full
        // opacity and the last six digits are red, green and blue. Every hex literal in this
        // function starts with FF, so all of them are fully opaque. This branch is also the one
        // used when loadThemeOrdinal finds nothing saved.
        ThemeOption.SKY_BLUE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF2196F3),
            primaryVariant = Color(0xFF1976D2),
            secondary = Color(0xFF64B5F6),
            secondaryVariant = Color(0xFF42A5F5),
            background = Color(0xFFE3F2FD),
            surface = Color(0xFFBBDEFB),
            error = Color.Red,
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        // With no arguments, every role comes from newDarkScheme's own defaults. FIT_SYSTEM's dark
        // case makes the same call, so the two give equal schemes when the system is in dark mode.
        ThemeOption.DARK_THEME -> AppPalette.newDarkScheme()
        // Like most light branches, this one passes neither error nor onError, so those two roles
        // keep newLightScheme's defaults. Only branches that name them, such as SKY_BLUE,
        // TURQUOISE and MAUVE, set their own error colors.
        ThemeOption.LAVENDER_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFB57EDC),
            primaryVariant = Color(0xFFA66ECC),
            secondary = Color(0xFFD8BFD8),
            secondaryVariant = Color(0xFFC9AED8),
            background = Color(0xFFF5F5FF),
            surface = Color(0xFFE6E6FA),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF5C5B80)
        )
        // onSurface here is a deep shade of the theme's hue rather than black. LAVENDER,
        // GOLDENROD, BABY_BLUE, BEIGE, SALMON, RASPBERRY, ROBIN_EGG_BLUE, PASTEL_GREEN, ASH_GREY,
        // BRONZE and AQUAMARINE do the same, so text on surfaces is tinted in those themes.
        ThemeOption.ROSE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFB76E79),
            primaryVariant = Color(0xFF9F5E65),
            secondary = Color(0xFFD7B5B5),
            secondaryVariant = Color(0xFFCFA5A5),
            background = Color(0xFFFFF0F5),
            surface = Color(0xFFE6ACB2),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF8A0042)
        )
        // onPrimary is black because the gold primary is light. Light branches pick black or white
        // for onPrimary one by one, so changing a primary means checking its onPrimary as well.
        ThemeOption.GOLDENROD_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFDAA520),
            primaryVariant = Color(0xFFC0961A),
            secondary = Color(0xFFE6BF55),
            secondaryVariant = Color(0xFFE3B94D),
            background = Color(0xFFFFFAE5),
            surface = Color(0xFFFCD667),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF8A7B20)
        )
        ThemeOption.BABY_BLUE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF89CFF0),
            primaryVariant = Color(0xFF77B3E0),
            secondary = Color(0xFFB0E0E6),
            secondaryVariant = Color(0xFFA3D0E6),
            background = Color(0xFFF0F8FF),
            surface = Color(0xFFCAE1FF),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF428A9F)
        )
        ThemeOption.BEIGE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFF5F5DC),
            primaryVariant = Color(0xFFE4E4BC),
            secondary = Color(0xFFE6D8AD),
            secondaryVariant = Color(0xFFD4C8A5),
            background = Color(0xFFFFF5E5),
            surface = Color(0xFFFAEBD7),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF8A7B6A)
        )
        ThemeOption.SALMON_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFFA8072),
            primaryVariant = Color(0xFFE57662),
            secondary = Color(0xFFFFA07A),
            secondaryVariant = Color(0xFFF2937A),
            background = Color(0xFFFFF0F0),
            surface = Color(0xFFE6A8A3),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF8A4042)
        )
        // onSecondary is white, to go with the dark red secondary. Most light branches use black
        // for onSecondary; BURGUNDY, SUNSET_ORANGE, ASH_GREY, MAUVE, GRAY and WHITE use white as
        // well.
        ThemeOption.RASPBERRY_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF872657),
            primaryVariant = Color(0xFF731F47),
            secondary = Color(0xFFC71F37),
            secondaryVariant = Color(0xFFB01027),
            background = Color(0xFFFFE5EF),
            surface = Color(0xFFE30B5D),
            onPrimary = Color.White,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color(0xFF8A0037)
        )
        ThemeOption.ROBIN_EGG_BLUE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF00CCCC),
            primaryVariant = Color(0xFF00BABA),
            secondary = Color(0xFF99E6E6),
            secondaryVariant = Color(0xFF86E6E6),
            background = Color(0xFFE5FFFF),
            surface = Color(0xFFB3FFFF),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF007D7D)
        )
        ThemeOption.PASTEL_GREEN_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF77DD77),
            primaryVariant = Color(0xFF66C966),
            secondary = Color(0xFFB5E7A0),
            secondaryVariant = Color(0xFF9AE69F),
            background = Color(0xFFEEFFEE),
            surface = Color(0xFFAAFFAA),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF3D8A3D)
        )
        // secondary here is much darker than primary, the reverse of most light branches, which is
        // why onSecondary is white here while onPrimary stays black.
        ThemeOption.ASH_GREY_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFB2BEB5),
            primaryVariant = Color(0xFFA2AEA5),
            secondary = Color(0xFF696969),
            secondaryVariant = Color(0xFF787878),
            background = Color(0xFFF5F5F5),
            surface = Color(0xFF778899),
            onPrimary = Color.Black,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color(0xFF5C5C5B)
        )
        // Every dark branch except DARK_THEME passes all twelve color roles, including error and
        // onError, so none of them rely on newDarkScheme's defaults. DEEP_OCEAN and MIDNIGHT_BLUE
        // use the same primary value, 0xFF003366, and differ only in their other roles.
        ThemeOption.DEEP_OCEAN_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF003366),
            primaryVariant = Color(0xFF002B4D),
            secondary = Color(0xFF006699),
            secondaryVariant = Color(0xFF005580),
            background = Color(0xFF002240),
            surface = Color(0xFF001F33),
            error = Color(0xFF800000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        // primaryVariant and background hold the same value here, and COSMIC_MAROON does the same
        // with its own red. onSurface is black on a purple surface, while most dark branches use
        // white for onSurface.
        ThemeOption.TWILIGHT_PURPLE_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF660066),
            primaryVariant = Color(0xFF4D004D),
            secondary = Color(0xFF993399),
            secondaryVariant = Color(0xFF730073),
            background = Color(0xFF4D004D),
            surface = Color(0xFF7F007F),
            error = Color(0xFF800000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.Black,
            onError = Color.White
        )
        ThemeOption.COSMIC_MAROON_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF660000),
            primaryVariant = Color(0xFF4D0000),
            secondary = Color(0xFF990000),
            secondaryVariant = Color(0xFF730000),
            background = Color(0xFF4D0000),
            surface = Color(0xFF7F0000),
            error = Color(0xFFB80000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        ThemeOption.CHARCOAL_GRAY_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF363636),
            primaryVariant = Color(0xFF2B2B2B),
            secondary = Color(0xFF525252),
            secondaryVariant = Color(0xFF4A4A4A),
            background = Color(0xFF2B2B2B),
            surface = Color(0xFF404040),
            error = Color(0xFF8B0000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        ThemeOption.GALAXY_STAR_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF1A1A3D),
            primaryVariant = Color(0xFF0F0F23),
            secondary = Color(0xFF2A2A5E),
            secondaryVariant = Color(0xFF23234E),
            background = Color(0xFF121229),
            surface = Color(0xFF1E1E4A),
            error = Color(0xFFA00000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        // onBackground is white, but onPrimary, onSecondary and onSurface are black. Here primary,
        // secondary and surface are all lighter greys than the background, unlike most dark
        // branches, which set onPrimary, onBackground and onSurface to white.
        ThemeOption.MOONLIT_SILVER_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF8A8A9A),
            primaryVariant = Color(0xFF6A6A7A),
            secondary = Color(0xFFB0B0C0),
            secondaryVariant = Color(0xFF9A9AB0),
            background = Color(0xFF78788A),
            surface = Color(0xFF9595A5),
            error = Color(0xFFA50000),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.Black,
            onError = Color.White
        )
        ThemeOption.DARK_FOREST_GREEN_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF004D00),
            primaryVariant = Color(0xFF002200),
            secondary = Color(0xFF007000),
            secondaryVariant = Color(0xFF006000),
            background = Color(0xFF003300),
            surface = Color(0xFF005500),
            error = Color(0xFFAB0000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        ThemeOption.MIDNIGHT_BLUE_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF003366),
            primaryVariant = Color(0xFF00224D),
            secondary = Color(0xFF336699),
            secondaryVariant = Color(0xFF1A4C73),
            background = Color(0xFF001F3F),
            surface = Color(0xFF002B57),
            error = Color(0xFF800000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        // Unlike the other dark themes, this one uses Color.Gray for onPrimary, onBackground and
        // onSurface instead of Color.White. Changing those presets elsewhere affects this theme
        // differently from its neighbours.
        ThemeOption.ECLIPSE_BLACK_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF000000),
            primaryVariant = Color(0xFF1A1A1A),
            secondary = Color(0xFF3D3D3D),
            secondaryVariant = Color(0xFF262626),
            background = Color(0xFF1A1A1A),
            surface = Color(0xFF262626),
            error = Color(0xFF800000),
            onPrimary = Color.Gray,
            onSecondary = Color.White,
            onBackground = Color.Gray,
            onSurface = Color.Gray,
            onError = Color.White
        )
        ThemeOption.OBSIDIAN_STONE_THEME -> AppPalette.newDarkScheme(
            primary = Color(0xFF404040),
            primaryVariant = Color(0xFF2A2A2A),
            secondary = Color(0xFF606060),
            secondaryVariant = Color(0xFF4A4A4A),
            background = Color(0xFF303030),
            surface = Color(0xFF505050),
            error = Color(0xFF9A0000),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.White
        )
        // Uses the light factory even with dark red primary and secondary colors. Content on
        // primary and secondary is white, while the pale background and surface take black.
        ThemeOption.BURGUNDY_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF8A0015),
            primaryVariant = Color(0xFF6A0010),
            secondary = Color(0xFFA6001A),
            secondaryVariant = Color(0xFF8A0018),
            background = Color(0xFFFFF0F0),
            surface = Color(0xFFFFD6D6),
            error = Color.Red,
            onPrimary = Color.White,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        // This theme and GRAY_THEME take most of their roles from Color presets rather than
        // literals. Any change to those presets changes these themes as well.
        ThemeOption.WHITE_THEME -> AppPalette.newLightScheme(
            primary = Color.White,
            primaryVariant = Color.LightGray,
            secondary = Color.Gray,
            secondaryVariant = Color.DarkGray,
            background = Color.LightGray,
            surface = Color.Gray,
            error = Color.Red,
            onPrimary = Color.Black,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color.White,
            onError = Color.White
        )
        ThemeOption.MUSTARD_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFFFDB58),
            primaryVariant = Color(0xFFE6C348),
            secondary = Color(0xFFFFE4B5),
            secondaryVariant = Color(0xFFEFD695),
            background = Color(0xFFFFFAE0),
            surface = Color(0xFFFFF8DC),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black
        )
        // This is the only branch that reads isSystemInDarkTheme. For example, with the flag set
        // to true it returns newDarkScheme(), the same as DARK_THEME. With false it returns
        // newLightScheme(), the same as the fallback at the end of the when.
        ThemeOption.FIT_SYSTEM -> {
            if (isSystemInDarkTheme) AppPalette.newDarkScheme() else AppPalette.newLightScheme()
        }
        ThemeOption.BRONZE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFCD7F32),
            primaryVariant = Color(0xFFB06D28),
            secondary = Color(0xFFE0C38E),
            secondaryVariant = Color(0xFFDAA776),
            background = Color(0xFFFFF0E5),
            surface = Color(0xFFD2B48C),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF8A6120)
        )
        // error here is a pale red instead of Color.Red, with white onError. MAUVE uses the same
        // error value, so changing one of them does not update the other.
        ThemeOption.TURQUOISE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF40E0D0),
            primaryVariant = Color(0xFF30C0A0),
            secondary = Color(0xFFAFEEEE),
            secondaryVariant = Color(0xFF93E4E0),
            background = Color(0xFFE0FAFA),
            surface = Color(0xFF96DED1),
            error = Color(0xFFEF9A9A),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        ThemeOption.SUNSET_ORANGE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFFF4500),
            primaryVariant = Color(0xFFD43B00),
            secondary = Color(0xFFFF6347),
            secondaryVariant = Color(0xFFE05747),
            background = Color(0xFFFFF5E1),
            surface = Color(0xFFFFDAB9),
            error = Color(0xFFEF5350),
            onPrimary = Color.White,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        ThemeOption.AQUAMARINE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFF7FFFD4),
            primaryVariant = Color(0xFF6EFFC4),
            secondary = Color(0xFF76EEC6),
            secondaryVariant = Color(0xFF6EDDB6),
            background = Color(0xFFE5FFFA),
            surface = Color(0xFF66CDAA),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color(0xFF3D8A7D)
        )
        ThemeOption.TEA_GREEN_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFDCE775),
            primaryVariant = Color(0xFFC4D963),
            secondary = Color(0xFFF0E442),
            secondaryVariant = Color(0xFFE4F032),
            background = Color(0xFFF5FFF0),
            surface = Color(0xFFF7FFD1),
            error = Color.Red,
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        ThemeOption.GRAY_THEME -> AppPalette.newLightScheme(
            primary = Color.Gray,
            primaryVariant = Color.DarkGray,
            secondary = Color.DarkGray,
            secondaryVariant = Color.LightGray,
            background = Color(0xFFF5F5F5),
            surface = Color(0xFFE0E0E0),
            error = Color.Red,
            onPrimary = Color.White,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        ThemeOption.CORAL_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFFF6B6B),
            primaryVariant = Color(0xFFE55959),
            secondary = Color(0xFFFF8A89),
            secondaryVariant = Color(0xFFEF7E7D),
            background = Color(0xFFFFE5E5),
            surface = Color(0xFFFFC1BF),
            error = Color.Red,
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White
        )
        // onError is black here; every other branch that sets onError uses white, because this
        // error color is pale.
        ThemeOption.MAUVE_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFE0B0FF),
            primaryVariant = Color(0xFFCF90FF),
            secondary = Color(0xFFBA55D3),
            secondaryVariant = Color(0xFFAC40D3),
            background = Color(0xFFF5E5FF),
            surface = Color(0xFFD7BDE2),
            error = Color(0xFFEF9A9A),
            onPrimary = Color.Black,
            onSecondary = Color.White,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.Black
        )
        // This is the last branch that names a theme. After it, the else returns the default light
        // scheme for any ThemeOption the when does not list. A new enum entry therefore shows as a
        // plain light theme until it gets its own branch.
        ThemeOption.SUN_RAY_THEME -> AppPalette.newLightScheme(
            primary = Color(0xFFFFDF00),
            primaryVariant = Color(0xFFEFC000),
            secondary = Color(0xFFFFB700),
            secondaryVariant = Color(0xFFE5A900),
            background = Color(0xFFFFF0E0),
            surface = Color(0xFFFFE58F),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black
        )
        else -> AppPalette.newLightScheme()
    }
}
