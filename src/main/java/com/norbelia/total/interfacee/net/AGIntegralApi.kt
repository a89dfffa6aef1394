package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET

interface AGIntegralApi {

    /**
     * The signed-in user's points balance.
     */
    @GET("/api/v2/integral/total")
    suspend fun integralRank(): NetDataResponse<IntegralTotal>
}
