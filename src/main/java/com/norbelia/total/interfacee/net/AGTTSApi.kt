/*
 * Retrofit calls for text to speech: synthesizing from a request body, reading the TTS
 * configuration, and listing timbres by type.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.tts.AGTTSConfigResponse
import com.norbelia.total.bean.tts.AGTTSSynthesizeRequest
import com.norbelia.total.bean.tts.AGTTSSynthesizeResponse
import com.norbelia.total.bean.tts.AGTimbreBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AGTTSApi {

    /**
     * Only synthesize and getConfig carry the Domain-Name header; getTimbreList is sent without
     * it.
     */
    @Headers("Domain-Name: api_domain_go")
    @POST("/tts/synthesize")
    suspend fun synthesize(@Body request: AGTTSSynthesizeRequest): NetDataResponse<AGTTSSynthesizeResponse>

    @GET("/tts/config")
    @Headers("Domain-Name: api_domain_go")
    suspend fun getConfig(): NetDataResponse<AGTTSConfigResponse>

    /**
     * type defaults to 2, so a call with no argument requests /api/v1/admin/tts/timbre/2.
     */
    @GET("/api/v1/admin/tts/timbre/{type}")
    suspend fun getTimbreList(@Path("type") type: Int = 2): NetDataResponse<AGTimbreBean>

}
