/*
 * Keeps int values in public static fields for other code to read by name: literal ints fixed in
 * the source, then fields copied from R when the class initializes. Every named field reads
 * R.drawable, so despite the class name those fields hold drawable ids, while the literals are
 * tied to no R field at all.
 */
package app.resources;

/** Kaynak kimlik değerleri. */
public abstract class StringResources {
	/**
	 * By value, the uppercase literals continue straight after the lowercase run: string_z is
	 * 2131755342 and string_A is 2131755343. They rise from there to string_K at 2131755364, the
	 * largest literal here.
	 */
	public static int string_A = 2131755343;
	public static int string_B = 2131755344;
	public static int string_C = 2131755350;
	public static int string_D = 2131755351;
	public static int string_E = 2131755352;
	public static int string_F = 2131755353;
	public static int string_G = 2131755354;
	public static int string_H = 2131755355;
	public static int string_I = 2131755356;
	public static int string_J = 2131755357;
	public static int string_K = 2131755364;
	/**
	 * string_a at 2131755008 is the smallest literal. Values rise with each letter but skip
	 * freely, most sharply from string_o at 2131755047 to string_p at 2131755300, a gap of 253.
	 * Like every field in the class, these are not final and can be overwritten by any code.
	 */
	public static int string_a = 2131755008;
	public static int string_b = 2131755010;
	public static int string_c = 2131755017;
	public static int string_d = 2131755018;
	public static int string_e = 2131755020;
	public static int string_f = 2131755021;
	public static int string_g = 2131755028;
	public static int string_h = 2131755029;
	public static int string_i = 2131755030;
	public static int string_j = 2131755034;
	public static int string_k = 2131755036;
	public static int string_l = 2131755039;
	public static int string_m = 2131755040;
	public static int string_n = 2131755043;
	public static int string_o = 2131755047;
	public static int string_p = 2131755300;
	public static int string_q = 2131755302;
	public static int string_r = 2131755303;
	public static int string_s = 2131755304;
	public static int string_t = 2131755318;
	public static int string_u = 2131755330;
	public static int string_v = 2131755336;
	public static int string_w = 2131755337;
	public static int string_x = 2131755340;
	public static int string_y = 2131755341;
	public static int string_z = 2131755342;

	/**
	 * Named resources that callers read. Each is the aapt R field of the resource of the same name.
	 */
	public static int CLOSE_ICON = R.drawable.CLOSE_ICON;
	/**
	 * These copies are made once at class initialization and are not final. Reassigning one
	 * changes only what readers of this class see, not the R.drawable field it came from.
	 */
	public static int DEFAULT_ICON = R.drawable.DEFAULT_ICON;
	public static int add_image = R.drawable.add_image;
	public static int deleteAccountIcon = R.drawable.deleteAccountIcon;
	public static int docsIcon = R.drawable.docsIcon;
	public static int emailIcon = R.drawable.emailIcon;
	/**
	 * icAbout here and ic_about below read two different R.drawable fields, so they need not share
	 * an id.
	 */
	public static int icAbout = R.drawable.icAbout;
	public static int icAiChat = R.drawable.icAiChat;
	public static int icIntegral = R.drawable.icIntegral;
	public static int icVip = R.drawable.icVip;
	public static int ic_about = R.drawable.ic_about;
	public static int ic_account_and_safe = R.drawable.ic_account_and_safe;
	public static int ic_account_privacy = R.drawable.ic_account_privacy;
	public static int ic_add = R.drawable.ic_add;
	public static int ic_bind_phone = R.drawable.ic_bind_phone;
	public static int ic_calculator = R.drawable.ic_calculator;
	public static int ic_change_password = R.drawable.ic_change_password;
	public static int ic_community = R.drawable.ic_community;
	public static int ic_edit_profile = R.drawable.ic_edit_profile;
	public static int ic_help = R.drawable.ic_help;
	public static int ic_info_list = R.drawable.ic_info_list;
	public static int ic_logout = R.drawable.ic_logout;
	public static int ic_manage_account = R.drawable.ic_manage_account;
	public static int ic_market = R.drawable.ic_market;
	public static int ic_membership_terms = R.drawable.ic_membership_terms;
	public static int ic_more_functions = R.drawable.ic_more_functions;
	public static int ic_share_app = R.drawable.ic_share_app;
	public static int ic_upgrade = R.drawable.ic_upgrade;
	public static int ic_vip_member = R.drawable.ic_vip_member;
	public static int ic_vip_none = R.drawable.ic_vip_none;
	public static int ic_vip_permanent = R.drawable.ic_vip_permanent;
	public static int ic_weather = R.drawable.ic_weather;
	public static int passwordIcon = R.drawable.passwordIcon;
	public static int phoneIcon = R.drawable.phoneIcon;
	public static int updateIcon = R.drawable.updateIcon;
	/**
	 * userAgreementIcon is the last field. The class declares no methods, so all use of these
	 * values happens in the code that reads them.
	 */
	public static int userAgreementIcon = R.drawable.userAgreementIcon;
}
