package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.NetPaginationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AGGoodsApi {

    /**
     * One page of the gifts in the points shop.
     */
    @GET("/api/v2/goods/list")
    suspend fun getAllGoods(@Query("page") page: Int): NetPaginationResponse<Goods>
}
