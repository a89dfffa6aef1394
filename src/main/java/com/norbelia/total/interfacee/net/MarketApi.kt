package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.NetPaginationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MarketApi {

    /**
     * One page of the developer's other apps whose name contains keyword (all when empty).
     */
    @GET("/api/v2/market/apps")
    suspend fun getDevelopOtherApps(
        @Query("keyword") keyword: String,
        @Query("page") page: Int
    ): NetPaginationResponse<AdminParams>
}
