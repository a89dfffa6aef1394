/*
 * Retrofit interface whose suspend functions each send one GET and return the server's answer
 * wrapped in NetDataResponse, covering package names, admin parameters, package mappings and a
 * market URL.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AGPackageNames
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.AppPackageMapping
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AGApi {

    @GET("/api/v1/admin/app/admin/allPackageName")
    suspend fun getAllPackAgeNames(): NetDataResponse<List<AGPackageNames>>

    @GET("/api/v2/admin/params")
    suspend fun netWorkParams(): NetDataResponse<AdminParams>

    @GET("/api/v2/admin/other/params")
    suspend fun networkOtherParams(
        @Query("package_name") packageName: String
    ): NetDataResponse<AdminParams>

    /**
     * The platform path segment defaults to android, so a call with no argument, as in
     * JustOneNet.initPackageMapping, requests /api/v2/packageMappings/platform/android.
     */
    @GET("/api/v2/packageMappings/platform/{platform}")
    suspend fun packageMappings(@Path("platform") platform: String = "android"): NetDataResponse<AppPackageMapping>

    // 返回应用市场 URL
    @GET("/api/v2/market/url")
    suspend fun getMarketUrl(): NetDataResponse<String>
}
