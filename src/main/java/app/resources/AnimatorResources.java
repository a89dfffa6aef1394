package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class AnimatorResources {
	/**
	 * The two values are adjacent, 2131689476 and 2131689477, and are read at run time since the
	 * fields are not final.
	 */
	public static int animator_a = 2131689476;
	public static int animator_b = 2131689477;

	/**
	 * Named resources that callers read. Each is the aapt R field of the resource of the same name.
	 */
	public static int menuGiftExchange = R.menu.menuGiftExchange;
	public static int menu_feedback = R.menu.menu_feedback;
}
