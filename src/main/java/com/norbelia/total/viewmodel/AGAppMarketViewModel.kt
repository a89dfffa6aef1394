/*
 * Loads one page of the developer's other apps from MarketApi for a keyword and publishes that
 * page's rows through listData. Each successful call replaces the published list instead of
 * appending, so a screen that shows several pages must keep the earlier rows itself.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.interfacee.net.MarketApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The app market: the developer's other apps, searched and paged.
 */
@HiltViewModel
class AGAppMarketViewModel @Inject constructor(
    private val mApi: MarketApi
) : BaseNetViewModel() {

    private val _listData = MutableLiveData<List<AdminParams>>()

    /** The rows of the page loaded last. */
    val listData: LiveData<List<AdminParams>> = _listData

    fun getDevelopOtherApps(context: Context, keyword: String, page: Int) {
        launchNetRequest(
            { mApi.getDevelopOtherApps(keyword, page) },
            { _listData.value = it.data.list }
        )
    }
}
