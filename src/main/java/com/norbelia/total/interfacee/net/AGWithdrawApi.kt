/*
 * Retrofit service for cash withdrawals: it binds a payout account, reads the methods and bound
 * accounts, lists past withdrawals page by page, and asks for a withdrawal.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.WithDrawCheck
import com.norbelia.total.bean.WithdrawHistory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AGWithdrawApi {

    /**
     * The map becomes the request body; the caller chooses its keys, and values may be null.
     */
    @POST("/api/v2/withdraw/account")
    suspend fun bindAccount(@Body map: HashMap<String, Any?>): NetResponse

    /**
     * The withdrawal methods on offer and the accounts the user has bound.
     */
    @GET("/api/v2/withdraw/check")
    suspend fun check(): NetDataResponse<WithDrawCheck>

    /**
     * Returns one page of the user's past withdrawals.
     */
    @GET("/api/v2/withdraw/list")
    suspend fun list(@Query("page") page: Int): NetPaginationResponse<WithdrawHistory>

    /**
     * As with bindAccount, the caller builds the body map.
     */
    @POST("/api/v2/withdraw")
    suspend fun withdraw(@Body map: HashMap<String, Any?>): NetResponse
}
