package core;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class ResourceColors {
	public static int linkHighlight = R.color.linkHighlight;
}
