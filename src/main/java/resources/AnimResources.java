/*
 * Exposes four animation resource ids from app.R as static fields, in enter and exit pairs.
 */
package resources;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class AnimResources {
	public static int noCancelDialogEnter = R.anim.noCancelDialogEnter;
	public static int noCancelDialogExit = R.anim.noCancelDialogExit;
	public static int vipTipsDialogEnter = R.anim.vipTipsDialogEnter;
	public static int vipTipsDialogExit = R.anim.vipTipsDialogExit;
}
