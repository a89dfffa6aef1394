/*
 * Fetches one page of the user's gift orders through AGGoodsOrderApi and passes that page's rows,
 * or the error message, to the caller's callbacks. It keeps no list of its own, so callers join
 * the pages themselves.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.interfacee.net.AGGoodsOrderApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The user's gift orders, page by page.
 */
@HiltViewModel
class AGGoodsOrderViewModel @Inject constructor(
    private val mApi: AGGoodsOrderApi
) : BaseNetViewModel() {

    fun getOrders(page: Int, onSuccess: (List<GoodsOrder>) -> Unit, onFailure: (String) -> Unit) {
        launchNetRequest(
            { mApi.getOrders(page) },
            { onSuccess(it.data.list) },
            { _, msg -> onFailure(msg) }
        )
    }
}
