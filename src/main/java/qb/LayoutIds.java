package qb;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class LayoutIds {
	public static int activity_big_image = R.layout.activity_big_image;
}
