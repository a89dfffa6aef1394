/*
 * Exposes two drawable resource ids from R as static fields.
 */
package res;

/** Kaynak kimlik değerleri. */
public abstract class DrawableIds {
	public static int back = R.drawable.back;
	public static int defaultCover = R.drawable.defaultCover;
}
