package res;

/** Kaynak kimlik değerleri. */
public abstract class DialogIds {
	public static int confirmIcon = R.drawable.confirmIcon;
}
