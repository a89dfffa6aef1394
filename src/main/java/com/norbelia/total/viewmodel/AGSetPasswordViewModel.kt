/*
 * Sends the first password together with its confirmation through AccountAndSafeApi. No error
 * handler is passed, so onSuccess is the only callback this class gives its caller.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Setting the first password of an account.
 */
@HiltViewModel
class AGSetPasswordViewModel @Inject constructor(
    private val mApi: AccountAndSafeApi
) : BaseNetViewModel() {

    /**
     * Both values go to the server as typed, since nothing here checks that they match.
     */
    fun setPwd(pwd: String, confirmPwd: String, onSuccess: () -> Unit) {
        launchNetRequest(
            { mApi.setPassword(pwd, confirmPwd) },
            { onSuccess() }
        )
    }
}
