/*
 * Exposes the dialog enter and exit animation ids as static int fields.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class AnimResources {
	public static int dialogEnter = R.anim.dialogEnter;
	public static int dialogExit = R.anim.dialogExit;
}
