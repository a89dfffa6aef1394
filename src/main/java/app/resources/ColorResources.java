/*
 * Exposes three color resource ids as static int fields for callers to read.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class ColorResources {
	public static int updateButtonColor = R.color.updateButtonColor;
	public static int updateTopColor = R.color.updateTopColor;
	public static int primary = R.color.primary;
}
