package com.norbelia.total.bean

/**
 * Today's weather at a place.
 */
data class FreeWeather(
    val city: String = "",
    val wea: String = "",
    val wea_img: String = "",
    val tem: String = "",
    val tem_day: String = "",
    val tem_night: String = "",
    val win: String = "",
    val win_speed: String = "",
    val win_meter: String = "",
    val air: String = "",
    val humidity: String = "",
    val pressure: String = "",
    val update_time: String = ""
)
