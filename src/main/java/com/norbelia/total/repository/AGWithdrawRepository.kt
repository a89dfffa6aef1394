/*
 * Forwards withdrawal calls to the injected AGWithdrawApi unchanged: binding an account, checking
 * withdrawal status, paging history and submitting a withdrawal. No caching, mapping or error
 * handling happens here, so API results and failures reach the caller as they are.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.WithDrawCheck
import com.norbelia.total.bean.WithdrawHistory
import com.norbelia.total.interfacee.net.AGWithdrawApi

import java.util.HashMap

import javax.inject.Inject

class AGWithdrawRepository @Inject constructor(
    private val myAPi: AGWithdrawApi
){
    /**
     * The map goes to the API as is, so its keys and nullable values must already be in the form
     * the API expects.
     */
    suspend fun bindAccount(map: HashMap<String, Any?>): NetResponse {
        return myAPi.bindAccount(map)
    }

    suspend fun check(): NetDataResponse<WithDrawCheck> {
        return myAPi.check()
    }

    suspend fun list(page: Int): NetPaginationResponse<WithdrawHistory> {
        return myAPi.list(page)
    }

    suspend fun withdraw(map: HashMap<String, Any?>): NetResponse {
        return myAPi.withdraw(map)
    }

}
