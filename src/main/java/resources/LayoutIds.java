package resources;

import app.R;

/** Kaynak kimlik değerleri. */
public abstract class LayoutIds {
	public static int activity_video = R.layout.activity_video;
}
