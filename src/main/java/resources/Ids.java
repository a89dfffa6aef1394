/*
 * Exposes two view ids from app.R as static int fields.
 */
package resources;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class Ids {
	public static int close = R.id.close;
	public static int video_view = R.id.video_view;
}
