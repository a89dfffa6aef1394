package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.interfacee.net.AGVipApi
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Buying VIP with points: the balance, the user's membership, the plan prices, and the exchange.
 */
@HiltViewModel
class AGExchangeVipModel @Inject constructor(
    private val mVipApi: AGVipApi,
    private val mIntegralApi: AGIntegralApi,
    private val mUserApi: AGUserApi,
    private val mApi: AGApi
) : BaseNetViewModel() {

    val mIntegralTotal = mutableStateOf(0L)
    val mVipInfo = mutableStateOf<AGV2UserInfo?>(UserInfoManager.getUserInfo())
    val mAdminParams = mutableStateOf<AdminParams?>(null)

    /** Reloads the plan prices, and the balance and membership of a signed-in user. */
    fun refresh() {
        launchNetRequest(
            { mApi.netWorkParams() },
            { mAdminParams.value = it.data }
        )
        if (!UserInfoManager.isLoggedIn()) return
        launchNetRequest(
            { mIntegralApi.integralRank() },
            { mIntegralTotal.value = it.data.total_fraction }
        )
        launchNetRequest(
            { mUserApi.userInfo() },
            {
                UserInfoManager.saveUserInfo(it.data)
                mVipInfo.value = it.data
            }
        )
    }

    /** Exchanges points for the VIP plan of level, then reloads. */
    fun integralExchangeVip(context: Context, level: Int) {
        launchNetRequest(
            { mVipApi.integralExchangeVip(level) },
            { refresh() }
        )
    }
}
