package resources;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class DrawableIds {
	public static int ic_selected = R.drawable.ic_selected;
}
