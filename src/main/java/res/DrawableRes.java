package res;

/** Kaynak kimlik değerleri. */
public abstract class DrawableRes {
	public static int PLACEHOLDER = R.drawable.PLACEHOLDER;
}
