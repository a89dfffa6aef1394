package app.theme

import c2.mutableStateOf
import com.tencent.mmkv.MMKV
import e3.t1_2
import e3.v1_2
import t1.b1_2

/**
 * Read once, when this file's top-level properties are first touched. MMKV must already be
 * initialized by then, or defaultMMKV() throws. The stored int is used directly as an index into
 * ThemeOption.values(). So reordering, inserting or removing enum constants changes which theme a
 * saved value selects, and a value outside 0..size-1 throws here. Nothing in this file keeps the
 * stored value and this state in step after startup. Whoever changes the theme has to update both.
 */
val themeState = mutableStateOf(ThemeOption.values()[loadThemeOrdinal()])

/**
 * If the key has never been written, this returns the ordinal of SKY_BLUE_THEME. A fresh install
 * therefore starts on that theme.
 */
fun loadThemeOrdinal(): Int {
    // The key string must match exactly wherever the choice is saved. A different spelling
    // silently falls back to the default ordinal.
    val decodeInt =
        MMKV.defaultMMKV().getInt("CHANGE_THEME_ORDINAL", ThemeOption.SKY_BLUE_THEME.ordinal)
    return decodeInt
}

/**
 * isSystemInDarkTheme is read only by the FIT_SYSTEM branch; every other theme ignores the device
 * setting. Branches that omit error or onError, or pass no arguments at all, get whatever defaults
 * the AppPalette factories declare for those parameters.
 */
fun colorSchemeFor(theme: ThemeOption, isSystemInDarkTheme: Boolean): b1_2 {
    // Any ThemeOption constant without its own branch reaches the trailing else and gets the
    // default light scheme. A newly added constant therefore compiles and shows that scheme until
    // a branch is written for it.
    return when (theme) {
        ThemeOption.SKY_BLUE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF2196F3),
            primaryVariant = v1_2.d(0xFF1976D2),
            secondary = v1_2.d(0xFF64B5F6),
            secondaryVariant = v1_2.d(0xFF42A5F5),
            background = v1_2.d(0xFFE3F2FD),
            surface = v1_2.d(0xFFBBDEFB),
            error = t1_2.b.g(),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        // This is the fixed dark option, unlike FIT_SYSTEM. It always uses the default dark
        // scheme, whatever the system setting is.
        ThemeOption.DARK_THEME -> AppPalette.newDarkScheme()
        ThemeOption.LAVENDER_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFB57EDC),
            primaryVariant = v1_2.d(0xFFA66ECC),
            secondary = v1_2.d(0xFFD8BFD8),
            secondaryVariant = v1_2.d(0xFFC9AED8),
            background = v1_2.d(0xFFF5F5FF),
            surface = v1_2.d(0xFFE6E6FA),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF5C5B80)
        )
        ThemeOption.ROSE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFB76E79),
            primaryVariant = v1_2.d(0xFF9F5E65),
            secondary = v1_2.d(0xFFD7B5B5),
            secondaryVariant = v1_2.d(0xFFCFA5A5),
            background = v1_2.d(0xFFFFF0F5),
            surface = v1_2.d(0xFFE6ACB2),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF8A0042)
        )
        ThemeOption.GOLDENROD_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFDAA520),
            primaryVariant = v1_2.d(0xFFC0961A),
            secondary = v1_2.d(0xFFE6BF55),
            secondaryVariant = v1_2.d(0xFFE3B94D),
            background = v1_2.d(0xFFFFFAE5),
            surface = v1_2.d(0xFFFCD667),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF8A7B20)
        )
        ThemeOption.BABY_BLUE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF89CFF0),
            primaryVariant = v1_2.d(0xFF77B3E0),
            secondary = v1_2.d(0xFFB0E0E6),
            secondaryVariant = v1_2.d(0xFFA3D0E6),
            background = v1_2.d(0xFFF0F8FF),
            surface = v1_2.d(0xFFCAE1FF),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF428A9F)
        )
        ThemeOption.BEIGE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFF5F5DC),
            primaryVariant = v1_2.d(0xFFE4E4BC),
            secondary = v1_2.d(0xFFE6D8AD),
            secondaryVariant = v1_2.d(0xFFD4C8A5),
            background = v1_2.d(0xFFFFF5E5),
            surface = v1_2.d(0xFFFAEBD7),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF8A7B6A)
        )
        ThemeOption.SALMON_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFFA8072),
            primaryVariant = v1_2.d(0xFFE57662),
            secondary = v1_2.d(0xFFFFA07A),
            secondaryVariant = v1_2.d(0xFFF2937A),
            background = v1_2.d(0xFFFFF0F0),
            surface = v1_2.d(0xFFE6A8A3),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF8A4042)
        )
        ThemeOption.RASPBERRY_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF872657),
            primaryVariant = v1_2.d(0xFF731F47),
            secondary = v1_2.d(0xFFC71F37),
            secondaryVariant = v1_2.d(0xFFB01027),
            background = v1_2.d(0xFFFFE5EF),
            surface = v1_2.d(0xFFE30B5D),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF8A0037)
        )
        ThemeOption.ROBIN_EGG_BLUE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF00CCCC),
            primaryVariant = v1_2.d(0xFF00BABA),
            secondary = v1_2.d(0xFF99E6E6),
            secondaryVariant = v1_2.d(0xFF86E6E6),
            background = v1_2.d(0xFFE5FFFF),
            surface = v1_2.d(0xFFB3FFFF),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF007D7D)
        )
        ThemeOption.PASTEL_GREEN_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF77DD77),
            primaryVariant = v1_2.d(0xFF66C966),
            secondary = v1_2.d(0xFFB5E7A0),
            secondaryVariant = v1_2.d(0xFF9AE69F),
            background = v1_2.d(0xFFEEFFEE),
            surface = v1_2.d(0xFFAAFFAA),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF3D8A3D)
        )
        ThemeOption.ASH_GREY_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFB2BEB5),
            primaryVariant = v1_2.d(0xFFA2AEA5),
            secondary = v1_2.d(0xFF696969),
            secondaryVariant = v1_2.d(0xFF787878),
            background = v1_2.d(0xFFF5F5F5),
            surface = v1_2.d(0xFF778899),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF5C5C5B)
        )
        // DEEP_OCEAN_THEME and MIDNIGHT_BLUE_THEME share the same primary literal. They differ
        // only in the variant, secondary, background, surface and error values.
        ThemeOption.DEEP_OCEAN_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF003366),
            primaryVariant = v1_2.d(0xFF002B4D),
            secondary = v1_2.d(0xFF006699),
            secondaryVariant = v1_2.d(0xFF005580),
            background = v1_2.d(0xFF002240),
            surface = v1_2.d(0xFF001F33),
            error = v1_2.d(0xFF800000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        ThemeOption.TWILIGHT_PURPLE_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF660066),
            primaryVariant = v1_2.d(0xFF4D004D),
            secondary = v1_2.d(0xFF993399),
            secondaryVariant = v1_2.d(0xFF730073),
            background = v1_2.d(0xFF4D004D),
            surface = v1_2.d(0xFF7F007F),
            error = v1_2.d(0xFF800000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.COSMIC_MAROON_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF660000),
            primaryVariant = v1_2.d(0xFF4D0000),
            secondary = v1_2.d(0xFF990000),
            secondaryVariant = v1_2.d(0xFF730000),
            background = v1_2.d(0xFF4D0000),
            surface = v1_2.d(0xFF7F0000),
            error = v1_2.d(0xFFB80000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        ThemeOption.CHARCOAL_GRAY_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF363636),
            primaryVariant = v1_2.d(0xFF2B2B2B),
            secondary = v1_2.d(0xFF525252),
            secondaryVariant = v1_2.d(0xFF4A4A4A),
            background = v1_2.d(0xFF2B2B2B),
            surface = v1_2.d(0xFF404040),
            error = v1_2.d(0xFF8B0000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        ThemeOption.GALAXY_STAR_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF1A1A3D),
            primaryVariant = v1_2.d(0xFF0F0F23),
            secondary = v1_2.d(0xFF2A2A5E),
            secondaryVariant = v1_2.d(0xFF23234E),
            background = v1_2.d(0xFF121229),
            surface = v1_2.d(0xFF1E1E4A),
            error = v1_2.d(0xFFA00000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        ThemeOption.MOONLIT_SILVER_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF8A8A9A),
            primaryVariant = v1_2.d(0xFF6A6A7A),
            secondary = v1_2.d(0xFFB0B0C0),
            secondaryVariant = v1_2.d(0xFF9A9AB0),
            background = v1_2.d(0xFF78788A),
            surface = v1_2.d(0xFF9595A5),
            error = v1_2.d(0xFFA50000),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.DARK_FOREST_GREEN_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF004D00),
            primaryVariant = v1_2.d(0xFF002200),
            secondary = v1_2.d(0xFF007000),
            secondaryVariant = v1_2.d(0xFF006000),
            background = v1_2.d(0xFF003300),
            surface = v1_2.d(0xFF005500),
            error = v1_2.d(0xFFAB0000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        ThemeOption.MIDNIGHT_BLUE_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF003366),
            primaryVariant = v1_2.d(0xFF00224D),
            secondary = v1_2.d(0xFF336699),
            secondaryVariant = v1_2.d(0xFF1A4C73),
            background = v1_2.d(0xFF001F3F),
            surface = v1_2.d(0xFF002B57),
            error = v1_2.d(0xFF800000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        // Unlike the other dark themes, this one uses t1_2.b.d() for onPrimary, onBackground and
        // onSurface instead of t1_2.b.j(). Changing those presets elsewhere affects this theme
        // differently from its neighbours.
        ThemeOption.ECLIPSE_BLACK_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF000000),
            primaryVariant = v1_2.d(0xFF1A1A1A),
            secondary = v1_2.d(0xFF3D3D3D),
            secondaryVariant = v1_2.d(0xFF262626),
            background = v1_2.d(0xFF1A1A1A),
            surface = v1_2.d(0xFF262626),
            error = v1_2.d(0xFF800000),
            onPrimary = t1_2.b.d(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.d(),
            onSurface = t1_2.b.d(),
            onError = t1_2.b.j()
        )
        ThemeOption.OBSIDIAN_STONE_THEME -> AppPalette.newDarkScheme(
            primary = v1_2.d(0xFF404040),
            primaryVariant = v1_2.d(0xFF2A2A2A),
            secondary = v1_2.d(0xFF606060),
            secondaryVariant = v1_2.d(0xFF4A4A4A),
            background = v1_2.d(0xFF303030),
            surface = v1_2.d(0xFF505050),
            error = v1_2.d(0xFF9A0000),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.j(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        // This is built with newLightScheme even though its primary and secondary values sit near
        // the dark-theme range. Anything that keys off light versus dark treats it as light.
        ThemeOption.BURGUNDY_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF8A0015),
            primaryVariant = v1_2.d(0xFF6A0010),
            secondary = v1_2.d(0xFFA6001A),
            secondaryVariant = v1_2.d(0xFF8A0018),
            background = v1_2.d(0xFFFFF0F0),
            surface = v1_2.d(0xFFFFD6D6),
            error = t1_2.b.g(),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        // This theme and GRAY_THEME take most of their roles from t1_2.b presets rather than
        // literals. Any change to those presets changes these themes as well.
        ThemeOption.WHITE_THEME -> AppPalette.newLightScheme(
            primary = t1_2.b.j(),
            primaryVariant = t1_2.b.f(),
            secondary = t1_2.b.d(),
            secondaryVariant = t1_2.b.c(),
            background = t1_2.b.f(),
            surface = t1_2.b.d(),
            error = t1_2.b.g(),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.j(),
            onError = t1_2.b.j()
        )
        ThemeOption.MUSTARD_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFFFDB58),
            primaryVariant = v1_2.d(0xFFE6C348),
            secondary = v1_2.d(0xFFFFE4B5),
            secondaryVariant = v1_2.d(0xFFEFD695),
            background = v1_2.d(0xFFFFFAE0),
            surface = v1_2.d(0xFFFFF8DC),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a()
        )
        // This is the only theme whose result depends on the caller. It flips between the two
        // default schemes, so the caller has to pass the current system setting each time the
        // scheme is rebuilt.
        ThemeOption.FIT_SYSTEM -> {
            if (isSystemInDarkTheme) AppPalette.newDarkScheme() else AppPalette.newLightScheme()
        }
        ThemeOption.BRONZE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFCD7F32),
            primaryVariant = v1_2.d(0xFFB06D28),
            secondary = v1_2.d(0xFFE0C38E),
            secondaryVariant = v1_2.d(0xFFDAA776),
            background = v1_2.d(0xFFFFF0E5),
            surface = v1_2.d(0xFFD2B48C),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF8A6120)
        )
        ThemeOption.TURQUOISE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF40E0D0),
            primaryVariant = v1_2.d(0xFF30C0A0),
            secondary = v1_2.d(0xFFAFEEEE),
            secondaryVariant = v1_2.d(0xFF93E4E0),
            background = v1_2.d(0xFFE0FAFA),
            surface = v1_2.d(0xFF96DED1),
            error = v1_2.d(0xFFEF9A9A),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.SUNSET_ORANGE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFFF4500),
            primaryVariant = v1_2.d(0xFFD43B00),
            secondary = v1_2.d(0xFFFF6347),
            secondaryVariant = v1_2.d(0xFFE05747),
            background = v1_2.d(0xFFFFF5E1),
            surface = v1_2.d(0xFFFFDAB9),
            error = v1_2.d(0xFFEF5350),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.AQUAMARINE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFF7FFFD4),
            primaryVariant = v1_2.d(0xFF6EFFC4),
            secondary = v1_2.d(0xFF76EEC6),
            secondaryVariant = v1_2.d(0xFF6EDDB6),
            background = v1_2.d(0xFFE5FFFA),
            surface = v1_2.d(0xFF66CDAA),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = v1_2.d(0xFF3D8A7D)
        )
        ThemeOption.TEA_GREEN_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFDCE775),
            primaryVariant = v1_2.d(0xFFC4D963),
            secondary = v1_2.d(0xFFF0E442),
            secondaryVariant = v1_2.d(0xFFE4F032),
            background = v1_2.d(0xFFF5FFF0),
            surface = v1_2.d(0xFFF7FFD1),
            error = t1_2.b.g(),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.GRAY_THEME -> AppPalette.newLightScheme(
            primary = t1_2.b.d(),
            primaryVariant = t1_2.b.c(),
            secondary = t1_2.b.c(),
            secondaryVariant = t1_2.b.f(),
            background = v1_2.d(0xFFF5F5F5),
            surface = v1_2.d(0xFFE0E0E0),
            error = t1_2.b.g(),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.CORAL_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFFF6B6B),
            primaryVariant = v1_2.d(0xFFE55959),
            secondary = v1_2.d(0xFFFF8A89),
            secondaryVariant = v1_2.d(0xFFEF7E7D),
            background = v1_2.d(0xFFFFE5E5),
            surface = v1_2.d(0xFFFFC1BF),
            error = t1_2.b.g(),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.j()
        )
        ThemeOption.MAUVE_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFE0B0FF),
            primaryVariant = v1_2.d(0xFFCF90FF),
            secondary = v1_2.d(0xFFBA55D3),
            secondaryVariant = v1_2.d(0xFFAC40D3),
            background = v1_2.d(0xFFF5E5FF),
            surface = v1_2.d(0xFFD7BDE2),
            error = v1_2.d(0xFFEF9A9A),
            onPrimary = t1_2.b.a(),
            onSecondary = t1_2.b.j(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a(),
            onError = t1_2.b.a()
        )
        ThemeOption.SUN_RAY_THEME -> AppPalette.newLightScheme(
            primary = v1_2.d(0xFFFFDF00),
            primaryVariant = v1_2.d(0xFFEFC000),
            secondary = v1_2.d(0xFFFFB700),
            secondaryVariant = v1_2.d(0xFFE5A900),
            background = v1_2.d(0xFFFFF0E0),
            surface = v1_2.d(0xFFFFE58F),
            onPrimary = t1_2.b.j(),
            onSecondary = t1_2.b.a(),
            onBackground = t1_2.b.a(),
            onSurface = t1_2.b.a()
        )
        else -> AppPalette.newLightScheme()
    }
}
