package com.norbelia.total.bean

import java.io.Serializable

/**
 * An order for a gift paid with points, and how it is being delivered.
 */
data class GoodsOrder(
    val id: Int = 0,
    val out_trade_no: String = "",
    val name: String = "",
    val sub_name: String = "",
    val goods_icon_key: String = "",
    val deal_integral: Long = 0,
    val count: Int = 0,
    val status: Int = 0,
    val receipt_phone: String = "",
    val receipt_address: String = "",
    val courier_company: String = "",
    val courier_company_code: String = "",
    val tracking_number: String = ""
) : Serializable
