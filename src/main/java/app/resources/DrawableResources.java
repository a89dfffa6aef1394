/*
 * Exposes two dot drawable ids as static int fields.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class DrawableResources {
	public static int dot_first = R.drawable.dot_first;
	public static int dot_normal = R.drawable.dot_normal;
}
