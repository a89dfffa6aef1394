/*
 * Fetches the currency list from AGCurrencyApi and holds it in a Compose snapshot list that
 * screens read directly, so any change to it recomposes them.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import com.norbelia.total.bean.CurrencyName
import com.norbelia.total.interfacee.net.AGCurrencyApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Currencies and their rates for the converter.
 */
@HiltViewModel
class AGCurrencyViewModel @Inject constructor(
    private val mApi: AGCurrencyApi
) : BaseNetViewModel() {

    val data = mutableStateListOf<CurrencyName>()

    /** Loads the currencies, replacing the list. */
    fun getData(context: Context) {
        launchNetRequest(
            { mApi.getCurrencyList() },
            {
                // Clearing before adding makes each successful load replace the old rows rather
                // than append to them. The list is changed only inside this success callback.
                data.clear()
                data.addAll(it.data)
            }
        )
    }
}
