/*
 * Holds the app's palette as color constants created once at class load, exposes some of them
 * through static getters, and builds ThemeColors sets in two variants. The $default builders take
 * a bit mask where bit value 1<<n chooses the built-in default for argument n+1, then delegate to
 * lightThemeColors or darkThemeColors, which differ only in the boolean they pass to the
 * ThemeColors constructor. Several constants alias others or share a literal, so changing one
 * constant can change several defaults at once.
 */
package app.theme;

import e3.Color;
import e3.ColorKt;

import t1.ThemeColors;

public abstract class AppPalette {
    /**
     * Each ColorKt.d constant is evaluated once during class initialisation and kept as a
     * primitive long, so a getter only returns the stored value.
     */
    private static final long themeColor01 = ColorKt.d(4280823099L);
    private static final long themeColor02 = ColorKt.d(4281545523L);
    private static final long themeColor04 = ColorKt.d(4282213791L);
    private static final long themeColor09 = ColorKt.d(4282664004L);
    private static final long themeColor06 = ColorKt.d(4283930183L);
    private static final long themeColor03 = ColorKt.d(4284900966L);
    private static final long themeColor10 = ColorKt.d(4288256409L);
    private static final long themeColor25 = ColorKt.d(4294274156L);
    private static final long themeColor20 = ColorKt.d(4294941991L);
    private static final long themeColor26 = ColorKt.d(4287665049L);
    private static final long themeColor22 = ColorKt.d(4282610578L);
    /**
     * Constants taken from Color.b use the library's predefined colors instead of literals;
     * themeColor11 and themeColor27 both call Color.b.j(), so they hold the same value.
     */
    private static final long themeColor13 = Color.b.g();
    private static final long themeColor24 = ColorKt.d(4284990010L);
    private static final long themeColor11 = Color.b.j();
    private static final long themeColor21 = ColorKt.d(4283810429L);
    private static final long themeColor19 = ColorKt.d(4279428964L);
    private static final long themeColor05 = ColorKt.d(4293322470L);
    private static final long themeColor07 = ColorKt.d(4288171313L);
    private static final long themeColor08 = ColorKt.d(4283058506L);
    private static final long themeColor12 = Color.b.a();
    private static final long themeColor14 = Color.b.e();
    private static final long themeColor15 = Color.b.b();
    private static final long themeColor16 = Color.b.k();
    private static final long themeColor17 = Color.b.d();
    private static final long themeColor18 = Color.b.h();
    private static final long themeColor23 = ColorKt.d(4293304892L);
    private static final long themeColor27 = Color.b.j();
    private static final long themeColor28 = ColorKt.d(4278190335L);
    private static final long themeColor29 = ColorKt.d(4278255360L);
    private static final long themeColor30 = ColorKt.d(4288230093L);
    private static final long themeColor31 = ColorKt.d(4294944000L);
    private static final long themeColor32 = ColorKt.d(4286595072L);
    private static final long themeColor33 = ColorKt.d(4294901760L);
    private static final long themeColor34 = ColorKt.d(4278255615L);
    private static final long themeColor35 = ColorKt.d(4294902015L);
    private static final long themeColor36 = ColorKt.d(4294375158L);
    private static final long themeColor37 = ColorKt.d(4286952700L);
    private static final long themeColor38 = ColorKt.d(4281794739L);
    private static final long themeColor39 = ColorKt.d(4282330156L);
    /**
     * themeColor40 and themeColor41 both resolve to themeColor36, so the dark defaults for the
     * fifth and sixth arguments are the same color and follow any change to themeColor36.
     */
    private static final long themeColor40 = themeColor36;
    private static final long themeColor41 = themeColor40;
    /**
     * themeColor42, themeColor45 and themeColor51 are built from the same literal, so the dark
     * defaults for the eighth and eleventh arguments match the light default for the sixth.
     */
    private static final long themeColor42 = ColorKt.d(4280492835L);
    private static final long themeColor43 = ColorKt.d(4292401111L);
    private static final long themeColor44 = ColorKt.d(4280492837L);
    private static final long themeColor45 = ColorKt.d(4280492835L);
    private static final long themeColor46 = ColorKt.d(4278190080L);
    /**
     * themeColor47 aliases themeColor46 and serves as the light default for the first argument.
     */
    private static final long themeColor47 = themeColor46;
    /**
     * Built from the same literal as themeColor38, so the second argument defaults to the same
     * color in both the light and dark builders.
     */
    private static final long themeColor48 = ColorKt.d(4281794739L);
    private static final long themeColor49 = ColorKt.d(4292927728L);
    private static final long themeColor50 = ColorKt.d(4279966491L);
    private static final long themeColor51 = ColorKt.d(4280492835L);
    /**
     * themeColor52, themeColor54 and themeColor55 all chain back to themeColor27, giving the light
     * defaults for the eighth, tenth and eleventh arguments one shared value, equal to the dark
     * default for the twelfth, which calls Color.b.j() directly.
     */
    private static final long themeColor52 = themeColor27;
    private static final long themeColor53 = ColorKt.d(4282006074L);
    private static final long themeColor54 = themeColor52;
    private static final long themeColor55 = themeColor54;
    private static final long themeColor56 = ColorKt.d(4281874488L);
    private static final long themeColor57 = ColorKt.d(4280191205L);
    private static final long themeColor58 = ColorKt.d(4285887861L);
    private static final long themeColor59 = ColorKt.d(4294929259L);
    private static final long themeColor60 = ColorKt.d(4292667253L);
    private static final long themeColor61 = ColorKt.d(4280150454L);
    private static final long themeColor62 = ColorKt.d(4294917376L);
    private static final long themeColor63 = ColorKt.d(4289415100L);
    private static final long themeColor64 = ColorKt.d(4294956367L);
    private static final long themeColor65 = ColorKt.d(4294688813L);
    private static final long themeColor66 = ColorKt.d(4286470082L);
    private static final long themeColor67 = ColorKt.d(4294937189L);
    private static final long themeColor68 = ColorKt.d(4283289825L);
    private static final long themeColor69 = ColorKt.d(4289648001L);
    private static final long themeColor70 = ColorKt.d(4293673082L);
    private static final long themeColor71 = ColorKt.d(4294953512L);
    private static final long themeColor72 = ColorKt.d(4282557941L);
    private static final long themeColor73 = ColorKt.d(4290554532L);
    private static final long themeColor74 = ColorKt.d(4292352864L);
    private static final long themeColor75 = ColorKt.d(4280723098L);
    private static final long themeColor76 = ColorKt.d(4287458915L);
    private static final long themeColor77 = ColorKt.d(4289773253L);
    private static final long themeColor78 = ColorKt.d(4290910299L);

    /**
     * Only sixteen of the constants have public getters, each returning its stored value
     * unchanged.
     */
    public static final long getThemeColor01() {
        return themeColor01;
    }

    public static final long getThemeColor02() {
        return themeColor02;
    }

    public static final long getThemeColor04() {
        return themeColor04;
    }

    public static final long getThemeColor09() {
        return themeColor09;
    }

    public static final long getThemeColor06() {
        return themeColor06;
    }

    public static final long getThemeColor03() {
        return themeColor03;
    }

    public static final long getThemeColor10() {
        return themeColor10;
    }

    public static final long getThemeColor25() {
        return themeColor25;
    }

    public static final long getThemeColor20() {
        return themeColor20;
    }

    public static final long getThemeColor26() {
        return themeColor26;
    }

    public static final long getThemeColor22() {
        return themeColor22;
    }

    public static final long getThemeColor13() {
        return themeColor13;
    }

    public static final long getThemeColor24() {
        return themeColor24;
    }

    public static final long getThemeColor11() {
        return themeColor11;
    }

    public static final long getThemeColor21() {
        return themeColor21;
    }

    public static final long getThemeColor19() {
        return themeColor19;
    }

    /**
     * Passes the twelve colors through in order with false and null as the last two constructor
     * arguments; darkThemeColors differs only by passing true.
     */
    public static final ThemeColors lightThemeColors(long color1, long color2, long color3, long color4, long color5,
            long color6, long color7, long color8, long color9, long color10, long color11, long color12) {
        return new ThemeColors(color1, color2, color3, color4, color5, color6, color7, color8, color9, color10,
                color11, color12, false, null);
    }

    // Each set bit of mask replaces the matching argument with its default color.
    public static ThemeColors lightThemeColors$default(long color1, long color2, long color3, long color4,
            long color5, long color6, long color7, long color8, long color9, long color10, long color11,
            long color12, int mask, Object marker) {
        // Bits 1 and 2 pick themeColor47 and themeColor48 for the first two colors; for example
        // mask 0x3 ignores the caller's color1 and color2 entirely.
        long resolvedColor1 = (mask & 1) != 0 ? themeColor47 : color1;
        long resolvedColor2 = (mask & 2) != 0 ? themeColor48 : color2;
        // color3 is overwritten in place before the call because the default for color4 (bit 8)
        // reads color3: with mask 0x8 color4 becomes the caller's color3, while with mask 0xC both
        // color3 and color4 become themeColor49.
        if ((mask & 4) != 0) {
            color3 = themeColor49;
        }
        // The defaults for the seventh and twelfth arguments are built inline on each call instead
        // of read from a field, and Color.b.a() is the same call used for themeColor12; for
        // example mask 0x840 replaces only color7 and color12.
        return lightThemeColors(resolvedColor1, resolvedColor2, color3, (mask & 8) != 0 ? color3 : color4,
                (mask & 0x10) != 0 ? themeColor50 : color5, (mask & 0x20) != 0 ? themeColor51 : color6,
                (mask & 0x40) != 0 ? ColorKt.d(4291782265L) : color7, (mask & 0x80) != 0 ? themeColor52 : color8,
                (mask & 0x100) != 0 ? themeColor53 : color9, (mask & 0x200) != 0 ? themeColor54 : color10,
                (mask & 0x400) != 0 ? themeColor55 : color11, (mask & 0x800) != 0 ? Color.b.a() : color12);
    }

    public static final ThemeColors darkThemeColors(long color1, long color2, long color3, long color4, long color5,
            long color6, long color7, long color8, long color9, long color10, long color11, long color12) {
        return new ThemeColors(color1, color2, color3, color4, color5, color6, color7, color8, color9, color10,
                color11, color12, true, null);
    }

    // Each set bit of mask replaces the matching argument with its default color.
    public static ThemeColors darkThemeColors$default(long color1, long color2, long color3, long color4,
            long color5, long color6, long color7, long color8, long color9, long color10, long color11,
            long color12, int mask, Object marker) {
        // Here each mask bit affects exactly one argument, each with its own default, and the
        // fourth and seventh defaults are built inline on each call; mask 0xFFF ignores all twelve
        // arguments and yields the full dark default set.
        return darkThemeColors((mask & 1) != 0 ? themeColor37 : color1, (mask & 2) != 0 ? themeColor38 : color2,
                (mask & 4) != 0 ? themeColor39 : color3, (mask & 8) != 0 ? ColorKt.d(4278290310L) : color4,
                (mask & 0x10) != 0 ? themeColor40 : color5, (mask & 0x20) != 0 ? themeColor41 : color6,
                (mask & 0x40) != 0 ? ColorKt.d(4289724448L) : color7, (mask & 0x80) != 0 ? themeColor42 : color8,
                (mask & 0x100) != 0 ? themeColor43 : color9, (mask & 0x200) != 0 ? themeColor44 : color10,
                (mask & 0x400) != 0 ? themeColor45 : color11, (mask & 0x800) != 0 ? Color.b.j() : color12);
    }
}
