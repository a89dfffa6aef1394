package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGIntegralApi {

    /**
     * The signed-in user's points balance.
     */
    @GET("/api/v2/integral/total")
    suspend fun integralRank(): NetDataResponse<IntegralTotal>

    /**
     * One page of the user's points history, newest first.
     */
    @GET("/api/v2/integral/history")
    suspend fun integralHistory(@Query("page") page: Int): NetPaginationResponse<IntegralHistory>

    /**
     * Spends integral points of the user's balance on subject.
     */
    @POST("/api/v2/integral/reduce")
    suspend fun integralReduce(
        @Query("integral") integral: Long,
        @Query("subject") subject: String
    ): NetResponse

    /**
     * Creates an order to buy amount points for money; type is the pay platform (1 Alipay,
     * 2 WeChat), method qr or app.
     */
    @POST("/api/v2/integral/order")
    suspend fun createIntegralOrder(
        @Query("user_id") userId: String,
        @Query("amount") amount: Long,
        @Query("type") type: String,
        @Query("pay_appid") payAppid: String,
        @Query("money") money: Double,
        @Query("subject") subject: String,
        @Query("method") method: String
    ): NetDataResponse<CourseSkuCodeDetail>
}
