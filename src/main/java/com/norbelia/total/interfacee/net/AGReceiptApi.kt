/*
 * Retrofit service for the user's delivery addresses: it lists a page of them, adds or updates
 * one, and deletes one. Every argument travels as a query parameter, even on the POST calls.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.Receipt
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGReceiptApi {

    /**
     * pageSize sets how many addresses one page holds, and page picks which page is returned.
     */
    @GET("/api/v2/receipt/list")
    suspend fun receiptGetAll(
        @Query("page_size") pageSize: Int,
        @Query("page") page: Int
    ): NetPaginationResponse<Receipt>

    /**
     * Adds an address (id -1) or updates the one with id; status 1 makes it the default, 2 not.
     */
    @POST("/api/v2/receipt/save")
    suspend fun receiptAddUpdate(
        @Query("name") name: String,
        @Query("phone") phone: String,
        @Query("address") address: String,
        @Query("status") status: Int,
        @Query("province_city_district") provinceCityDistrict: String,
        @Query("id") id: Long
    ): NetDataResponse<Receipt>

    /**
     * Removes the address with this id.
     */
    @POST("/api/v2/receipt/delete")
    suspend fun receiptDelete(@Query("id") id: Long): NetResponse
}
