/*
 * Fetches one page of the points-shop gifts through AGGoodsApi and passes that page's rows, or the
 * error message, to the caller's callbacks. It keeps nothing between calls, so callers join the
 * pages themselves.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.Goods
import com.norbelia.total.interfacee.net.AGGoodsApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The gifts of the points shop, page by page.
 */
@HiltViewModel
class AGGoodsViewModel @Inject constructor(
    private val mApi: AGGoodsApi
) : BaseNetViewModel() {

    fun getAllGoods(page: Int, onSuccess: (List<Goods>) -> Unit, onFailure: (String) -> Unit) {
        launchNetRequest(
            { mApi.getAllGoods(page) },
            { onSuccess(it.data.list) },
            { _, msg -> onFailure(msg) }
        )
    }
}
