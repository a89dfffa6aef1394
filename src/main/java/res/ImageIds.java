package res;

/** Kaynak kimlik değerleri. */
public abstract class ImageIds {
	public static int placeholder = R.drawable.placeholder;
}
