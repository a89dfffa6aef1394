/*
 * Exposes the positive and negative text string ids from app.R as static int fields.
 */
package app.strings;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class StringIds {
	public static int negativeText = R.string.negativeText;
	public static int positiveText = R.string.positiveText;
}
