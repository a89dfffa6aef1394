package com.norbelia.total.bean

/**
 * The app's server-side settings (prices, ids, update info, switches); also one row of the app
 * market list.
 */
data class AdminParams(
    val name: String = "",
    val package_name: String = "",
    val app_desc: String = "",
    val version_name: String = "",
    val version_code: Int = 0,
    val update_str: String = "",
    val down_app_url: String = "",
    val apk_file_size: Long = 0,
    val month_price_1: Double = 0.0,
    val month_price_3: Double = 0.0,
    val month_price_12: Double = 0.0,
    val permanent_price: Double = 0.0,
    val vip_membership_privileges: String = "",
    val openHelp: Int = 0,
    val startup_strategy: Int = 0,
    val supportWechatLogin: Boolean = false,
    val qq_hulian_app_id: String = "",
    val pay_wechat_app_id: String = "",
    val pay_alipay_app_id: String = "",
    val sub_channel_id: String = "",
    val main_package_name: String = "",
    val registration_number: String = "",
    val um_sdk_auth_info: String = "",
    val quavomex_app_id: String = "",
    val quavomex_gro_more_open_screen_id: String = "",
    val quavomex_gro_more_excitation_id: String = "",
    val quavomex_gro_more_banner_id: String = "",
    val quavomex_gro_more_insert_full_id: String = "",
    val quavomex_log_id: String = ""
)
