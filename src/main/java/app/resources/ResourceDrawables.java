/*
 * Exposes two drawable resource ids as static int fields.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class ResourceDrawables {
	public static int disabled_background = R.drawable.disabled_background;
	public static int emptyImage = R.drawable.emptyImage;
}
