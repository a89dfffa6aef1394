/*
 * Retrofit calls for jutuike entries, the activities under one entry code, and a link for one
 * activity; each one suspends and returns a NetDataResponse.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.JutuikeActivityResponse
import com.norbelia.total.bean.JutuikeEntry
import com.norbelia.total.bean.JutuikeLink
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGJutuikeApi {


    @GET("api/v2/jutuike/entries")
    suspend fun getEntries(): NetDataResponse<List<JutuikeEntry>>


    @GET("api/v2/jutuike/activities")
    suspend fun getActivities(@Query("entry_code") entryCode: String): NetDataResponse<JutuikeActivityResponse>


    /**
     * Although this is a POST, every argument goes in the query string; mobile defaults to an
     * empty string, which Retrofit still sends as an empty mobile value.
     */
    @POST("api/v2/jutuike/link")
    suspend fun getLink(
        @Query("act_id") actId: Int,
        @Query("sid") sid: String,
        @Query("mobile") mobile: String = "",
    ): NetDataResponse<JutuikeLink>



}
