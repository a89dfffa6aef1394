/*
 * Wraps the points requests of AGIntegralApi: the balance, paged history, spending points, and
 * creating an order to buy points. Each method only relays the response's data, or the error
 * message, to its callbacks and keeps no state. Callers needing a fresh balance after spending or
 * buying call integralRank again.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The user's points: balance, history, spending, and buying more.
 */
@HiltViewModel
class AGIntegralViewModel @Inject constructor(
    private val mApi: AGIntegralApi
) : BaseNetViewModel() {

    /**
     * onSuccess receives the whole IntegralTotal returned by the server, not just the balance
     * number.
     */
    fun integralRank(onSuccess: (IntegralTotal) -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.integralRank() },
            { onSuccess(it.data) },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * page is 1-based; onSuccess gets that page's rows (empty past the last page).
     */
    fun getIntegralHistoryList(page: Int, onSuccess: (List<IntegralHistory>) -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.integralHistory(page) },
            { onSuccess(it.data.list) },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * Spends integral points on subject; onSuccess runs once the server has taken them.
     */
    fun integralReduce(integral: Long, subject: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.integralReduce(integral, subject) },
            { onSuccess() },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * All the order fields pass through unchanged to createIntegralOrder. onSuccess receives the
     * CourseSkuCodeDetail the server returns for the new order, and the error code is dropped.
     */
    fun createIntegralOrder(
        userId: String,
        amount: Long,
        payType: String,
        payAppid: String,
        money: Double,
        subject: String,
        method: String,
        onSuccess: (CourseSkuCodeDetail) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest(
            { mApi.createIntegralOrder(userId, amount, payType, payAppid, money, subject, method) },
            { onSuccess(it.data) },
            { _, msg -> onError(msg) }
        )
    }
}
