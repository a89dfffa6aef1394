/*
 * Holds six theme style ids as public static int fields, each set from the R.style entry of the
 * same name when the class is first initialised.
 */
package app;

/** Kaynak kimlik değerleri. */
public abstract class StyleResources {
	public static int actionMainBarTheme = R.style.actionMainBarTheme;
	public static int agAppBarTheme = R.style.agAppBarTheme;
	public static int appWhiteNoActionBarTheme = R.style.appWhiteNoActionBarTheme;
	public static int fullScreenTheme = R.style.fullScreenTheme;
	public static int noActionBarTheme = R.style.noActionBarTheme;
	public static int whiteActionBarTheme = R.style.whiteActionBarTheme;
}
