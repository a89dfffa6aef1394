/*
 * Runs a suspending network request on one shared coroutine scope and routes the outcome to
 * success or error callbacks. CoroutineRequestHelper runs requestBlock. A returned NetResponse
 * goes through handleResponse, which checks the code, and a thrown exception goes through
 * handleThrowable. Both callbacks default to no-ops, so a caller may pass only the request.
 */
package com.norbelia.total.utils

import com.hjq.toast.Toaster

import com.norbelia.total.bean.NetResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ApiRequestUtils {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope or other requests. The
     * scope's coroutines use the main dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun request(
        requestBlock: suspend () -> NetResponse,
        successBlock: (NetResponse) -> Unit = { ignoreResponse(it) },
        errBlock: (String, Int) -> Unit = { msg, code -> ignoreError(msg, code) }
    ) {
        CoroutineRequestHelper.request(
            requestBlock = requestBlock,
            successBlock = { response -> handleResponse(successBlock, errBlock, response as NetResponse) },
            errBlock = { throwable -> handleThrowable(errBlock, throwable) },
            coroutineScope = scope
        )
    }

    private fun ignoreResponse(response: NetResponse) {}

    private fun ignoreError(msg: String, code: Int) {}

    private fun handleResponse(
        successBlock: (NetResponse) -> Unit,
        errBlock: (String, Int) -> Unit,
        response: NetResponse
    ) {
        // Only 20000 counts as success. For 40000 with a non-empty message, the message is also
        // shown as a toast before errBlock runs.
        if (response.code == 20000) {
            successBlock(response)
        } else {
            if (response.code == 40000 && !response.message.isNullOrEmpty()) {
                Toaster.show(response.message)
            }
            errBlock(response.message, response.code)
        }
    }

    private fun handleThrowable(errBlock: (String, Int) -> Unit, throwable: Throwable) {
        throwable.printStackTrace()
        // Thrown failures reach errBlock with code -9. A null exception message becomes the text
        // "null" through toString.
        errBlock(throwable.message.toString(), -9)
    }
}
