/*
 * Exposes seventeen string resource ids from R as static int fields under the same names, each
 * read once at class load.
 */
package res;

/** Kaynak kimlik değerleri. */
public abstract class StringIds {
	public static int albumNameHint = R.string.albumNameHint;
	public static int albumTitle = R.string.albumTitle;
	public static int cancel = R.string.cancel;
	public static int create = R.string.create;
	public static int createAlbumFailed = R.string.createAlbumFailed;
	public static int delete = R.string.delete;
	public static int deleteConfirm = R.string.deleteConfirm;
	public static int deleteSuccess = R.string.deleteSuccess;
	public static int fileCountFormat = R.string.fileCountFormat;
	/**
	 * moveTo and movedTo differ by one letter and point at different strings, so keep them apart
	 * when editing callers.
	 */
	public static int moveTo = R.string.moveTo;
	public static int movedTo = R.string.movedTo;
	public static int nameEmpty = R.string.nameEmpty;
	public static int newAlbum = R.string.newAlbum;
	public static int rename = R.string.rename;
	public static int renameAlbum = R.string.renameAlbum;
	public static int selectionLimit = R.string.selectionLimit;
	public static int storagePermissionRequired = R.string.storagePermissionRequired;
}
