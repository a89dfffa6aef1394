/*
 * Lists, saves and deletes the user's delivery addresses through AGReceiptApi. Results and error
 * messages go straight to the callbacks, and nothing is cached here, so callers reload the list
 * after a save or a delete.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.Receipt
import com.norbelia.total.interfacee.net.AGReceiptApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The user's delivery addresses: list, add or update, delete.
 */
@HiltViewModel
class AGReceiptViewModel @Inject constructor(
    private val mApi: AGReceiptApi
) : BaseNetViewModel() {

    /**
     * Both pageSize and page are sent as given, and onSuccess receives only the rows of that page.
     */
    fun receiptGetAllApp(pageSize: Int, page: Int, onSuccess: (List<Receipt>) -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.receiptGetAll(pageSize, page) },
            { onSuccess(it.data.list) },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * Every field, including status and id, goes unchanged to receiptAddUpdate. onSuccess receives
     * the Receipt the server sends back.
     */
    fun receiptAddUpdate(
        name: String,
        phone: String,
        address: String,
        status: Int,
        provinceCityDistrict: String,
        id: Long,
        onSuccess: (Receipt) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest(
            { mApi.receiptAddUpdate(name, phone, address, status, provinceCityDistrict, id) },
            { onSuccess(it.data) },
            { _, msg -> onError(msg) }
        )
    }

    fun receiptDelete(id: Long, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.receiptDelete(id) },
            { onSuccess() },
            { _, msg -> onError(msg) }
        )
    }
}
