/*
 * Retrofit service that posts one log record, given as a key-value map, as the request body.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AGLogApi {

    @POST("/api/v2/log")
    suspend fun log(@Body body: HashMap<String, Any>): NetResponse
}
