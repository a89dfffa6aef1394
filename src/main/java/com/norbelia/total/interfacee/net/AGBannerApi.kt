/*
 * Retrofit call that fetches active banners as a list, by default for the home position on
 * android.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.BannerBean
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AGBannerApi {

    @GET("api/v2/banners")
    suspend fun getActiveBanners(
        @Query("position") position: String = "home",
        @Query("platform") platform: String = "android"
    ): NetDataResponse<List<BannerBean>>

}
