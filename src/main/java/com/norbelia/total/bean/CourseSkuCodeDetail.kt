package com.norbelia.total.bean

/**
 * A created payment order: its code, a QR/H5 URL, the Alipay order string, or WeChat's pay fields.
 */
data class CourseSkuCodeDetail(
    val courseSkuCode: String = "",
    val h5_url: String = "",
    val mch_id: String = "",
    val prepay_id: String = "",
    val nonce_str: String = "",
    val timestamp: String = "",
    val package_value: String = "",
    val sign: String = ""
)
