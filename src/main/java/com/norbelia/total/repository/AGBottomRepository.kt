/*
 * Repository for sign-in and phone flows: login by code or password, phone binding, SMS codes and
 * password reset. Each call goes straight to AGBottomApi with its arguments unchanged.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.interfacee.net.AGBottomApi
import javax.inject.Inject

class AGBottomRepository @Inject constructor(
    private val myAPi: AGBottomApi
) {
    suspend fun login(phone: String, code: String, areaCode: String): NetDataResponse<V2LoginData> {
        return myAPi.login(phone, code, areaCode)
    }

    suspend fun loginByPwd(phone: String, pass: String, areaCode: String): NetDataResponse<V2LoginData> {
        return myAPi.loginByPwd(phone, pass, areaCode)
    }

    suspend fun bindPhone(phone: String, code: String, areaCode: String): NetResponse {
        return myAPi.bindPhone(phone, code, areaCode)
    }

    /**
     * channel is forwarded unchanged, with phone and areaCode before it.
     */
    suspend fun getSms(phone: String, areaCode: String, channel: String): NetResponse {
        return myAPi.getSms(phone, areaCode, channel)
    }

    /**
     * The order here is phone, areaCode, code, password, unlike login's phone, code, areaCode, so
     * positional callers must match it.
     */
    suspend fun forgetPassword(phone: String, areaCode: String, code: String, password: String): NetResponse {
        return myAPi.forgetPassword(phone, areaCode, code, password)
    }
}
