/*
 * Looks up a parcel by phone, carrier code and tracking number through AGExpressApi. It hands the
 * Express result or the error message straight to the caller's callbacks and stores nothing in the
 * view model.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.Express
import com.norbelia.total.interfacee.net.AGExpressApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Tracking the parcel of a gift order.
 */
@HiltViewModel
class AGExpressViewModel @Inject constructor(
    private val mApi: AGExpressApi
) : BaseNetViewModel() {

    fun getExpress(
        phone: String,
        companyCode: String,
        trackingNumber: String,
        onSuccess: (Express) -> Unit,
        onError: (String) -> Unit
    ) {
        // The error code from the request is dropped; only the message reaches onError.
        launchNetRequest(
            { mApi.getExpress(phone, companyCode, trackingNumber) },
            { onSuccess(it.data) },
            { _, msg -> onError(msg) }
        )
    }
}
