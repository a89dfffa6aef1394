/*
 * Holds the app's fixed Compose colours as properties of the AppPalette object. It also has a few
 * role getters over them and two factories that build a material Colors palette with isLight set.
 * Several entries are aliases that copy an earlier entry instead of holding a new value. The
 * file-level JvmName only renames the class that holds the two top-level properties, so Java
 * reaches them as static getters of AppPaletteColors while AppPalette stays its own class.
 */
@file:JvmName("AppPaletteColors")

package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The app's colour table (the Compose-compiled AppPalette.java, kept out of the build, written as
 * Kotlin values) and the two factories for the Colors that ThemeKt builds its themes from.
 */
object AppPalette {
    /**
     * Each literal is a packed ARGB long with alpha first. The leading FF in every literal here
     * makes the colour fully opaque.
     */
    val themeColor01 = Color(0xFF282D3B)
    val themeColor02 = Color(0xFF333333)
    val themeColor04 = Color(0xFF3D659F)
    val themeColor09 = Color(0xFF444444)
    val themeColor06 = Color(0xFF579647)
    val themeColor03 = Color(0xFF666666)
    val themeColor10 = Color(0xFF999999)
    val themeColor25 = Color(0xFFF56C6C)
    val themeColor20 = Color(0xFFFF9D27)
    val themeColor26 = Color(0xFF909399)
    val themeColor22 = Color(0xFF437392)
    /**
     * Named colours come from Compose's Color constants rather than literals.
     */
    val themeColor13 = Color.Red
    val themeColor24 = Color(0xFF67C23A)
    val themeColor11 = Color.White
    val themeColor21 = Color(0xFF55C27D)
    val themeColor19 = Color(0xFF12E764)
    val themeColor05 = Color(0xFFE6E6E6)
    val themeColor07 = Color(0xFF984D31)
    val themeColor08 = Color(0xFF4A494A)
    /**
     * Holds the same colour as themeColor46, once as a named constant and once as a literal.
     */
    val themeColor12 = Color.Black
    val themeColor14 = Color.Green
    val themeColor15 = Color.Blue
    val themeColor16 = Color.Yellow
    val themeColor17 = Color.Gray
    val themeColor18 = Color.Transparent
    val themeColor23 = Color(0xFFE6A23C)
    /**
     * Same value as themeColor11 but a separate entry; themeColor52 and its aliases copy this one.
     */
    val themeColor27 = Color.White
    val themeColor28 = Color(0xFF0000FF)
    val themeColor29 = Color(0xFF00FF00)
    val themeColor30 = Color(0xFF9932CD)
    val themeColor31 = Color(0xFFFFA500)
    val themeColor32 = Color(0xFF804000)
    val themeColor33 = Color(0xFFFF0000)
    val themeColor34 = Color(0xFF00FFFF)
    val themeColor35 = Color(0xFFFF00FF)
    val themeColor36 = Color(0xFFF6F6F6)
    val themeColor37 = Color(0xFF85B4FC)
    val themeColor38 = Color(0xFF3700B3)
    val themeColor39 = Color(0xFF3F2C2C)
    /**
     * An alias: it copies themeColor36 when the object initializes, and themeColor41 copies it in
     * turn, so all three are equal. Object properties initialize in declaration order, so an alias
     * must stay below the entry it copies.
     */
    val themeColor40 = themeColor36
    val themeColor41 = themeColor40
    val themeColor42 = Color(0xFF232323)
    val themeColor43 = Color(0xFFD8D7D7)
    val themeColor44 = Color(0xFF232325)
    /**
     * Same literal as themeColor42 and themeColor51, but each is independent, so changing one
     * leaves the others as they are.
     */
    val themeColor45 = Color(0xFF232323)
    val themeColor46 = Color(0xFF000000)
    /**
     * Copies themeColor46, so both hold the opaque black literal.
     */
    val themeColor47 = themeColor46
    /**
     * Same literal as themeColor38. This one is the default primaryVariant of newDarkScheme, while
     * themeColor38 is the default of newLightScheme.
     */
    val themeColor48 = Color(0xFF3700B3)
    val themeColor49 = Color(0xFFE0E0F0)
    val themeColor50 = Color(0xFF1B1B1B)
    val themeColor51 = Color(0xFF232323)
    /**
     * Starts a chain: themeColor54 copies this entry and themeColor55 copies themeColor54, so all
     * three resolve to themeColor27.
     */
    val themeColor52 = themeColor27
    val themeColor53 = Color(0xFF3A3A3A)
    val themeColor54 = themeColor52
    val themeColor55 = themeColor54
    val themeColor56 = Color(0xFF383838)
    /**
     * Colour of the progress ring in CircularProgress.
     */
    val themeColor57 = Color(0xFF1E88E5)
    val themeColor58 = Color(0xFF757575)
    val themeColor59 = Color(0xFFFF6B6B)
    val themeColor60 = Color(0xFFDCE775)
    val themeColor61 = Color(0xFF1DE9B6)
    val themeColor62 = Color(0xFFFF3D00)
    val themeColor63 = Color(0xFFAB47BC)
    val themeColor64 = Color(0xFFFFD54F)
    val themeColor65 = Color(0xFFFBC02D)
    val themeColor66 = Color(0xFF7E57C2)
    val themeColor67 = Color(0xFFFF8A65)
    val themeColor68 = Color(0xFF4DD0E1)
    val themeColor69 = Color(0xFFAED581)
    val themeColor70 = Color(0xFFEC407A)
    val themeColor71 = Color(0xFFFFCA28)
    val themeColor72 = Color(0xFF42A5F5)
    val themeColor73 = Color(0xFFBCAAA4)
    val themeColor74 = Color(0xFFD81B60)
    val themeColor75 = Color(0xFF26A69A)
    val themeColor76 = Color(0xFF8D6E63)
    val themeColor77 = Color(0xFFB0BEC5)
    val themeColor78 = Color(0xFFC2185B)

    /** Getter forms some callers use; each returns the colour of the same name. */
    @JvmName("themeColor01Value")
    fun getThemeColor01(): Color = themeColor01

    /**
     * Kotlin already generates getThemeColor02() for the property of that name, so this function
     * would clash on the JVM. The JvmName gives it the Java name themeColor02Value() instead,
     * while Kotlin callers keep getThemeColor02().
     */
    @JvmName("themeColor02Value")
    fun getThemeColor02(): Color = themeColor02

    @JvmName("themeColor06Value")
    fun getThemeColor06(): Color = themeColor06

    @JvmName("themeColor11Value")
    fun getThemeColor11(): Color = themeColor11

    @JvmName("themeColor21Value")
    fun getThemeColor21(): Color = themeColor21

    /** Roles named by the points and login screens, taken from the table above. */
    fun getPrimaryColor(): Color = themeColor04

    fun getDisabledColor(): Color = themeColor10

    /**
     * getBackgroundColor and getButtonTextColor both return themeColor11, so changing that entry
     * changes both roles.
     */
    fun getBackgroundColor(): Color = themeColor11

    fun getTextColor(): Color = themeColor02

    fun getHighlightColor(): Color = themeColor20

    fun getButtonTextColor(): Color = themeColor11

    /**
     * A light palette (isLight = true). Its defaults are the ones AppPalette.java gave the factory
     * it misnamed darkThemeColors: light backgrounds and dark text.
     */
    fun newLightScheme(
        primary: Color = themeColor37,
        primaryVariant: Color = themeColor38,
        secondary: Color = themeColor39,
        secondaryVariant: Color = Color(0xFF018786),
        background: Color = themeColor40,
        surface: Color = themeColor41,
        error: Color = Color(0xFFB00020),
        onPrimary: Color = themeColor42,
        onSecondary: Color = themeColor43,
        onBackground: Color = themeColor44,
        onSurface: Color = themeColor45,
        onError: Color = Color.White
    ): Colors = Colors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
        onPrimary, onSecondary, onBackground, onSurface, onError, true
    )

    /**
     * A dark palette (isLight = false). Its defaults are the ones AppPalette.java gave the factory
     * it misnamed lightThemeColors: dark backgrounds and light text.
     */
    fun newDarkScheme(
        primary: Color = themeColor47,
        primaryVariant: Color = themeColor48,
        secondary: Color = themeColor49,
        secondaryVariant: Color = secondary,
        background: Color = themeColor50,
        surface: Color = themeColor51,
        error: Color = Color(0xFFCF6679),
        onPrimary: Color = themeColor52,
        onSecondary: Color = themeColor53,
        onBackground: Color = themeColor54,
        onSurface: Color = themeColor55,
        onError: Color = Color.Black
    ): Colors = Colors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
        onPrimary, onSecondary, onBackground, onSurface, onError, false
    )
}

/** The primary colour of the table, for callers that import it directly. */
val themeColor01: Color get() = AppPalette.themeColor01

/** Colour of screen titles. */
val titleTextColor: Color get() = AppPalette.themeColor02
