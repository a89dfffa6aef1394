package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.NetPaginationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AGGoodsOrderApi {

    /**
     * One page of the user's gift orders (points exchanges), newest first.
     */
    @GET("/api/v2/goods/order/list")
    suspend fun getOrders(@Query("page") page: Int): NetPaginationResponse<GoodsOrder>
}
