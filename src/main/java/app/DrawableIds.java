package app;

/** Kaynak kimlik değerleri. */
public abstract class DrawableIds {
	public static int market_info_icon = R.drawable.market_info_icon;
}
