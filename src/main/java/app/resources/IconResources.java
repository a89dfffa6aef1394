/*
 * Exposes two icon drawable ids as static int fields.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class IconResources {
	public static int deleteAccountIcon = R.drawable.deleteAccountIcon;
	public static int youthModeIcon = R.drawable.youthModeIcon;
}
