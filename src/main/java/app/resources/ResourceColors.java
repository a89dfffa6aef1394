/*
 * Exposes four color resource ids, including the three integral_ colors, as static int fields.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class ResourceColors {
	public static int disabled_text = R.color.disabled_text;
	public static int integral_add = R.color.integral_add;
	public static int integral_default = R.color.integral_default;
	public static int integral_subtract = R.color.integral_subtract;
}
