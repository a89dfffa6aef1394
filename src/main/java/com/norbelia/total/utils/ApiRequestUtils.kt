package com.norbelia.total.utils

import bn.q_2

import com.norbelia.total.bean.NetResponse

import ss.a1_2
import ss.a2_2
import ss.n0_2

object ApiRequestUtils {

    private val scope = n0_2.a(a2_2.b().v0(a1_2.c()))

    /**
     * The default success and error blocks do nothing, so passing only requestBlock gives a
     * fire-and-forget call.
     */
    fun request(
        requestBlock: suspend () -> NetResponse,
        successBlock: (NetResponse) -> Unit = { ignoreResponse(it) },
        errBlock: (String, Int) -> Unit = { msg, code -> ignoreError(msg, code) }
    ) {
        CoroutineRequestHelper.request(
            requestBlock = requestBlock,
            onResult = { response -> handleResponse(successBlock, errBlock, response) },
            onError = { throwable -> handleThrowable(errBlock, throwable) },
            scope = scope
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
        // passed to q_2.l before errBlock runs.
        if (response.code == 20000) {
            successBlock(response)
        } else {
            if (response.code == 40000 && !response.message.isNullOrEmpty()) {
                q_2.l(response.message)
            }
            errBlock(response.message, response.code)
        }
    }

    private fun handleThrowable(errBlock: (String, Int) -> Unit, throwable: Throwable) {
        throwable.printStackTrace()
        // Thrown failures reach errBlock with code -9. The message becomes the text "null" when
        // the throwable has none.
        errBlock(throwable.message.toString(), -9)
    }
}
