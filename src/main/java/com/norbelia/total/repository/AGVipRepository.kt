/*
 * Repository over AGVipApi for VIP orders and the one-day trial: it creates an order, claims the
 * trial, and asks whether the trial was claimed. Buying VIP with points is not offered here.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.HuaweiOneDayVip
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.interfacee.net.AGVipApi
import javax.inject.Inject

class AGVipRepository @Inject constructor(
    private val myAPi: AGVipApi
) {
    suspend fun createVipOrder(
        appName: String,
        level: String,
        type: String,
        payAppid: String,
        money: Double,
        subject: String,
        method: String
    ): NetDataResponse<CourseSkuCodeDetail?> {
        // All seven arguments are forwarded in the same order, and the returned data may be null.
        return myAPi.createVipOrder(appName, level, type, payAppid, money, subject, method)
    }

    suspend fun getOneDayVipByTryOut(): NetResponse {
        return myAPi.getOneDayVipByTryOut()
    }

    /**
     * The data here is nullable as well.
     */
    suspend fun isGetOneDayVip(): NetDataResponse<HuaweiOneDayVip?> {
        return myAPi.isGetOneDayVip()
    }
}
