/*
 * Repository over AGWeatherApi for the daily weather, either at given coordinates or at the place
 * the server finds on its own.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.interfacee.net.AGWeatherApi
import javax.inject.Inject

class AGWeatherRepository @Inject constructor(
    private val myAPi: AGWeatherApi
) {
    /**
     * The coordinates are strings and are forwarded without any formatting.
     */
    suspend fun getDailyWeatherByPosition(latitude: String, longitude: String): NetDataResponse<FreeWeather> {
        return myAPi.getDailyWeatherByPosition(latitude, longitude)
    }

    suspend fun getDailyWeather(): NetDataResponse<FreeWeather> {
        return myAPi.getDailyWeather()
    }
}
