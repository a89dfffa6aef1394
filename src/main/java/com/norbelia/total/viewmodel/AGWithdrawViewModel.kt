package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.WithDrawCheck
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.repository.AGWithdrawRepository
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Withdrawing points as money: the methods on offer, the bound account, the balance, binding an
 * account and asking for a withdrawal.
 */
@HiltViewModel
class AGWithdrawViewModel @Inject constructor(
    private val mRepository: AGWithdrawRepository,
    private val mIntegralApi: AGIntegralApi
) : BaseNetViewModel() {

    val withDrawCheck = mutableStateOf<WithDrawCheck?>(null)
    val mIntegralTotal = mutableStateOf(0L)
    val showLoading = mutableStateOf(false)

    /** Withdrawing needs a signed-in user. */
    fun checkNeedLogin(): Boolean = !UserInfoManager.isLoggedIn()

    /**
     * Reloads the methods, the bound account and the balance; does nothing while signed out.
     */
    fun refresh(context: Context) {
        if (checkNeedLogin()) return
        showLoading.value = true
        launchNetRequest(
            { mRepository.check() },
            {
                showLoading.value = false
                withDrawCheck.value = it.data
            },
            { code, msg ->
                showLoading.value = false
                onNetRequestErr(code, msg)
            }
        )
        launchNetRequest(
            { mIntegralApi.integralRank() },
            { mIntegralTotal.value = it.data.total_fraction }
        )
    }

    /**
     * Binds the account (number and holder's name) for the method methodId, then reloads.
     */
    fun bindAccount(context: Context, account: String, name: String, methodId: Int, onSuccess: () -> Unit = {}) {
        val map = hashMapOf<String, Any?>("account" to account, "name" to name, "method_id" to methodId)
        launchNetRequest(
            { mRepository.bindAccount(map) },
            {
                onSuccess()
                refresh(context)
            }
        )
    }

    /**
     * Asks to withdraw amount (money) through the first method on offer, then reloads.
     */
    fun withdraw(context: Context, amount: Float, onSuccess: () -> Unit = {}) {
        val methodId = withDrawCheck.value?.methods?.firstOrNull()?.id
        val map = hashMapOf<String, Any?>("amount" to amount, "method_id" to methodId)
        launchNetRequest(
            { mRepository.withdraw(map) },
            {
                onSuccess()
                refresh(context)
            }
        )
    }
}
