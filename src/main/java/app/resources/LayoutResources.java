/*
 * Keeps int values in public static fields for other code to read by name. The first group is
 * literal ints written into the source, and the second, after the existing comment, copies fields
 * of R.layout. Java runs every initializer once, in declaration order, the first time the class is
 * touched, so callers need no setup call before reading a field.
 */
package app.resources;

/** Layout kimlik değerleri. */
public abstract class LayoutResources {
	/**
	 * The literal fields are tied to no R field, so if resource ids change these values stay
	 * exactly as written. None is final, so any code may overwrite one at run time, and every
	 * later reader in the process then sees the new value.
	 */
	public static int layout_A = 2131558474;
	public static int layout_B = 2131558477;
	public static int layout_C = 2131558486;
	public static int layout_D = 2131558506;
	public static int layout_E = 2131558507;
	public static int layout_F = 2131558508;
	public static int layout_G = 2131558509;
	public static int layout_H = 2131558523;
	public static int layout_I = 2131558536;
	public static int layout_J = 2131558537;
	public static int layout_K = 2131558538;
	public static int layout_L = 2131558541;
	public static int layout_M = 2131558542;
	public static int layout_N = 2131558543;
	public static int layout_O = 2131558568;
	public static int layout_P = 2131558569;
	public static int layout_Q = 2131558570;
	public static int layout_R = 2131558571;
	public static int layout_S = 2131558572;
	public static int layout_T = 2131558574;
	public static int layout_U = 2131558575;
	public static int layout_V = 2131558576;
	public static int layout_W = 2131558578;
	public static int layout_X = 2131558635;
	public static int layout_Y = 2131558646;
	public static int layout_Z = 2131558665;
	/**
	 * Sorted by value, the literals run layout_a to layout_z, then layout_A to layout_Z, then
	 * layout_a0 to layout_v0, and each step rises strictly with no repeats. For example, layout_z
	 * is 2131558470 and layout_A is 2131558474, while layout_Z at 2131558665 sits one below
	 * layout_a0 at 2131558666. The source interleaves the groups, so a field's position here says
	 * nothing about its value order.
	 */
	public static int layout_a = 2131558400;
	public static int layout_a0 = 2131558666;
	public static int layout_b = 2131558401;
	public static int layout_b0 = 2131558667;
	public static int layout_c = 2131558402;
	public static int layout_c0 = 2131558731;
	/**
	 * Gaps between neighbours are uneven: layout_c is 2131558402 but layout_d is 2131558431, so no
	 * field here holds the values in between.
	 */
	public static int layout_d = 2131558431;
	public static int layout_d0 = 2131558758;
	public static int layout_e = 2131558433;
	public static int layout_e0 = 2131558759;
	public static int layout_f = 2131558437;
	public static int layout_f0 = 2131558761;
	public static int layout_g = 2131558439;
	public static int layout_g0 = 2131558762;
	public static int layout_h = 2131558440;
	public static int layout_h0 = 2131558763;
	public static int layout_i = 2131558441;
	public static int layout_i0 = 2131558764;
	public static int layout_j = 2131558443;
	public static int layout_j0 = 2131558765;
	public static int layout_k = 2131558444;
	public static int layout_k0 = 2131558766;
	public static int layout_l = 2131558445;
	public static int layout_l0 = 2131558778;
	public static int layout_m = 2131558446;
	public static int layout_m0 = 2131558798;
	public static int layout_n = 2131558448;
	public static int layout_n0 = 2131558799;
	public static int layout_o = 2131558450;
	public static int layout_o0 = 2131558800;
	public static int layout_p = 2131558451;
	public static int layout_p0 = 2131558801;
	public static int layout_q = 2131558452;
	public static int layout_q0 = 2131558802;
	public static int layout_r = 2131558453;
	public static int layout_r0 = 2131558803;
	public static int layout_s = 2131558454;
	public static int layout_s0 = 2131558804;
	public static int layout_t = 2131558457;
	public static int layout_t0 = 2131558805;
	public static int layout_u = 2131558460;
	public static int layout_u0 = 2131558815;
	public static int layout_v = 2131558462;
	public static int layout_v0 = 2131558816;
	public static int layout_w = 2131558464;
	public static int layout_x = 2131558466;
	public static int layout_y = 2131558467;
	/**
	 * layout_z closes the lowercase run. layout_a at 2131558400 is the smallest literal in the
	 * class, and layout_v0 at 2131558816 is the largest.
	 */
	public static int layout_z = 2131558470;

	/**
	 * Named resources that callers read. Each is the aapt R field of the resource of the same name.
	 */
	public static int POPUP_LAYOUT = R.layout.POPUP_LAYOUT;
	/**
	 * Each named field takes its R.layout value once, during class initialization. Assigning to it
	 * afterwards changes only this copy and never the R field, so code that reads R directly keeps
	 * the original value.
	 */
	public static int activitySplash = R.layout.activitySplash;
	public static int appCard = R.layout.appCard;
	public static int bottom_dialog_compose = R.layout.bottom_dialog_compose;
	public static int camera_button = R.layout.camera_button;
	public static int constraintCard = R.layout.constraintCard;
	public static int empty_state_list = R.layout.empty_state_list;
	public static int frame_container = R.layout.frame_container;
	public static int gallery_settings = R.layout.gallery_settings;
	public static int home_scroll = R.layout.home_scroll;
	public static int iconText = R.layout.iconText;
	public static int image_text_item = R.layout.image_text_item;
	public static int itemDetail = R.layout.itemDetail;
	public static int item_express_trace = R.layout.item_express_trace;
	public static int linearLayout = R.layout.linearLayout;
	/**
	 * listEmptyState and empty_state_list read two different R.layout fields, so each one keeps
	 * its own id.
	 */
	public static int listEmptyState = R.layout.listEmptyState;
	public static int noCancelDialog = R.layout.noCancelDialog;
	public static int overlay = R.layout.overlay;
	public static int player = R.layout.player;
	public static int playerPage = R.layout.playerPage;
	public static int qrCodeDialog = R.layout.qrCodeDialog;
	public static int recyclerContent = R.layout.recyclerContent;
	public static int relativeCheckBox = R.layout.relativeCheckBox;
	public static int scrollForm = R.layout.scrollForm;
	public static int tab_pager = R.layout.tab_pager;
	public static int text_image_cell = R.layout.text_image_cell;
	public static int text_pair = R.layout.text_pair;
	public static int titledList = R.layout.titledList;
	public static int toolbarContent = R.layout.toolbarContent;
	public static int toolbarLayout = R.layout.toolbarLayout;
	public static int vipTipsDialog = R.layout.vipTipsDialog;
	public static int webPage = R.layout.webPage;
	/**
	 * webPage and webView, like player and playerPage, read separate R fields, so one name cannot
	 * stand in for the other.
	 */
	public static int webView = R.layout.webView;
}
