package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.Express
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AGExpressApi {

    /**
     * The trace of a parcel; phone is the receiver's, which some couriers ask for.
     */
    @GET("/api/v2/express/query")
    suspend fun getExpress(
        @Query("phone") phone: String,
        @Query("com") companyCode: String,
        @Query("num") trackingNumber: String
    ): NetDataResponse<Express>
}
