package com.norbelia.total.bean;

/**
 * The signed-in user's account as the server's user-info call returns it.
 */
public class AGV2UserInfo implements java.io.Serializable {

    /** VIP level of a permanent membership (levels 1 to 3 are one, three and twelve months). */
    private static final int PERMANENT_VIP_LEVEL = 4;

    public int id;
    public String nickname = "";
    public String avatar = "";
    public String phone_number = "";
    public String area_code = "";
    public String email = "";
    public String password = "";
    /** 1 while the membership is active. */
    public int is_vip;
    /** 1 one month, 2 three months, 3 twelve months, 4 permanent. */
    public int vip_level;
    public String vip_expiry_time = "";

    public boolean isVip() {
        return is_vip == 1;
    }

    public boolean isPermanentVIP() {
        return isVip() && vip_level == PERMANENT_VIP_LEVEL;
    }

    /** Colour of the nickname on a light background: gold for a member. */
    public int getNickNameColor() {
        return getNickNameColor(false);
    }

    /** Colour of the nickname; onDarkBackground gives white instead of dark grey for a non-member. */
    public int getNickNameColor(boolean onDarkBackground) {
        if (isVip()) {
            return 0xFFE6A23C;
        }
        return onDarkBackground ? 0xFFFFFFFF : 0xFF333333;
    }

    public String getVipStatusMessage() {
        if (isPermanentVIP()) {
            return "永久会员";
        }
        if (isVip()) {
            return vip_expiry_time == null || vip_expiry_time.isEmpty() ? "会员" : "会员到期：" + vip_expiry_time;
        }
        return "未开通会员";
    }

    /** The phone number with its middle digits hidden, e.g. 138****1234. */
    public String getFormatPhone() {
        String phone = phone_number == null ? "" : phone_number;
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
