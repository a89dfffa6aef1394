/*
 * Exposes two color resource ids from app.R as static fields.
 */
package resources;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class ColorResources {
	public static int noCancelDialogMask = R.color.noCancelDialogMask;
	public static int vipTipsDialogMask = R.color.vipTipsDialogMask;
}
