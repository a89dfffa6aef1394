/*
 * Exposes six layout resource ids from R as static int fields, copied from R when the class loads.
 */
package res;

/** Kaynak kimlik değerleri. */
public abstract class LayoutIds {
	public static int activityPublicAlbum = R.layout.activityPublicAlbum;
	public static int albumItem = R.layout.albumItem;
	public static int dialogFolderPicker = R.layout.dialogFolderPicker;
	public static int folderCountItem = R.layout.folderCountItem;
	public static int folderItem = R.layout.folderItem;
	public static int mediaItem = R.layout.mediaItem;
}
