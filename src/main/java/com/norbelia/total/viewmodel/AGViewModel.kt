package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The app's server-side settings (admin params), another app's settings for the market, and the
 * market URL.
 */
@HiltViewModel
class AGViewModel @Inject constructor(
    private val mApi: AGApi
) : BaseNetViewModel() {

    /** This app's admin params once loaded; null until then. */
    val appData = mutableStateOf<AdminParams?>(null)

    fun loadData() {
        getNetWorkParams({ appData.value = it }, { onNetRequestErr(it) })
    }

    fun getNetWorkParams(onSuccess: (AdminParams) -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.netWorkParams() },
            { onSuccess(it.data) },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * The admin params of the app with packageName (for its install or update dialog).
     */
    fun getNetworkOtherParams(packageName: String, onSuccess: (AdminParams) -> Unit, onError: (String) -> Unit) {
        launchNetRequest(
            { mApi.networkOtherParams(packageName) },
            { onSuccess(it.data) },
            { _, msg -> onError(msg) }
        )
    }

    fun getMarketUrl(onSuccess: (String) -> Unit) {
        launchNetRequest(
            { mApi.getMarketUrl() },
            { onSuccess(it.data) }
        )
    }
}
