/*
 * Exposes two view ids from app.R as static int fields.
 */
package qb;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class Ids {
	public static int close_view = R.id.close_view;
	public static int photo_view = R.id.photo_view;
}
