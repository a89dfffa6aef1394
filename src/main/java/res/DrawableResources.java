package res;

/** Kaynak kimlik değerleri. */
public abstract class DrawableResources {
	public static int vipDialogIcon = R.drawable.vipDialogIcon;
}
