package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AGWeatherApi {

    @GET("/api/v2/weather/daily")
    suspend fun getDailyWeatherByPosition(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): NetDataResponse<FreeWeather>

    /**
     * Weather at the place the server finds from the request's address.
     */
    @GET("/api/v2/weather/daily")
    suspend fun getDailyWeather(): NetDataResponse<FreeWeather>
}
