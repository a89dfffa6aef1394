/*
 * Exposes six color resource ids from R as static int fields, each read from R when the class
 * first loads.
 */
package res;

/** Kaynak kimlik değerleri. */
public abstract class ColorResources {
	public static int accent = R.color.accent;
	public static int hintText = R.color.hintText;
	public static int loginBackground = R.color.loginBackground;
	public static int loginText = R.color.loginText;
	public static int submit_disabled = R.color.submit_disabled;
	public static int submit_enabled = R.color.submit_enabled;
}
