package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.HuaweiOneDayVip
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGVipApi {

    /**
     * type is the pay platform (1 Alipay, 2 WeChat), method qr or app.
     */
    @POST("/api/v2/vip/order")
    suspend fun createVipOrder(
        @Query("app_name") appName: String,
        @Query("level") level: String,
        @Query("type") type: String,
        @Query("pay_appid") payAppid: String,
        @Query("money") money: Double,
        @Query("subject") subject: String,
        @Query("method") method: String
    ): NetDataResponse<CourseSkuCodeDetail?>

    @POST("/api/v2/vip/tryout")
    suspend fun getOneDayVipByTryOut(): NetResponse

    @GET("/api/v2/vip/tryout")
    suspend fun isGetOneDayVip(): NetDataResponse<HuaweiOneDayVip?>

    /**
     * Buys the VIP plan of level (1 one month, 2 three months, 3 twelve months, 4 permanent) with
     * the user's points.
     */
    @POST("/api/v2/vip/exchange")
    suspend fun integralExchangeVip(@Query("level") level: Int): NetResponse
}
