/*
 * Exposes view ids from R as static int fields, each under its id's own name and read once when
 * the class first loads.
 */
package res;

/** Kaynak kimlik değerleri. */
public abstract class Ids {
	/**
	 * These fields are static but not final, so each holds its R value only until some code
	 * assigns a new one.
	 */
	public static int backButton = R.id.backButton;
	public static int bottomBar = R.id.bottomBar;
	public static int cancelButton = R.id.cancelButton;
	public static int checkBox = R.id.checkBox;
	public static int count = R.id.count;
	public static int cover = R.id.cover;
	public static int createButton = R.id.createButton;
	public static int deleteButton = R.id.deleteButton;
	public static int emptyImage = R.id.emptyImage;
	public static int folderCountCount = R.id.folderCountCount;
	public static int folderCountCover = R.id.folderCountCover;
	public static int folderCountTitle = R.id.folderCountTitle;
	public static int folderList = R.id.folderList;
	public static int itemArea = R.id.itemArea;
	public static int mediaList = R.id.mediaList;
	public static int moveButton = R.id.moveButton;
	public static int refreshLayout = R.id.refreshLayout;
	public static int selectArea = R.id.selectArea;
	public static int thumbnail = R.id.thumbnail;
	public static int tipText = R.id.tipText;
	public static int title = R.id.title;
	public static int titleText = R.id.titleText;
	public static int touchMask = R.id.touchMask;
	public static int videoIcon = R.id.videoIcon;
}
