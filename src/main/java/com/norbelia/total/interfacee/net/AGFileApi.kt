/*
 * Retrofit service for files on the server: a multipart upload that stores a file under a key, and
 * deletion by key.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AGFileApi {

    /**
     * Stores file under key; data is the stored file's key (server path).
     */
    @Multipart
    @POST("/api/v2/file/upload")
    suspend fun upload(
        @Part("key") key: RequestBody,
        @Part file: MultipartBody.Part
    ): NetDataResponse<String>

    /**
     * Takes a stored file's key, like the one upload returns as data, sent as a query parameter.
     */
    @POST("/api/v2/file/delete")
    suspend fun deleteFile(@Query("key") key: String): NetResponse
}
