package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class DimenResources {
	public static int dimen_a = 2132017152;
	public static int dimen_b = 2132017153;
	public static int dimen_c = 2132017154;
	public static int dimen_d = 2132017157;
	public static int dimen_e = 2132017178;
	public static int dimen_f = 2132017539;
	public static int dimen_g = 2132017542;
	public static int dimen_h = 2132017543;
	public static int dimen_i = 2132017585;
	/**
	 * Values jump from dimen_i at 2132017585 to dimen_j at 2132018289, with no field between them.
	 */
	public static int dimen_j = 2132018289;
	public static int dimen_k = 2132018796;
	public static int dimen_l = 2132018798;

	/**
	 * Named resources that callers read. Each is the aapt R field of the resource of the same name.
	 */
	public static int bottomSheetStyle = R.style.bottomSheetStyle;
	public static int searchViewStyle = R.attr.searchViewStyle;
}
