package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.CurrencyName
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET

interface AGCurrencyApi {

    /**
     * Every currency with its rate against the US dollar.
     */
    @GET("/api/v2/currency/list")
    suspend fun getCurrencyList(): NetDataResponse<List<CurrencyName>>
}
