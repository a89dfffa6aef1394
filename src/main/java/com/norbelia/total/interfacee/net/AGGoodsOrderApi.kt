package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.NetPaginationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AGGoodsOrderApi {
    /**
     * One page of the signed-in user's gift orders, newest first.
     */
    @GET("/api/v2/goods/order/list")
    suspend fun getOrderList(@Query("page") page: Int): NetPaginationResponse<GoodsOrder>
}
