/*
 * Sends a new password through AccountAndSafeApi and calls onSuccess when the request succeeds. No
 * error handler is passed to launchNetRequest, so onSuccess is the only callback this class gives
 * its caller.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Changing the account's password.
 */
@HiltViewModel
class AGChangePasswordViewModel @Inject constructor(
    private val mApi: AccountAndSafeApi
) : BaseNetViewModel() {

    fun changePassword(newPassword: String, onSuccess: () -> Unit) {
        launchNetRequest(
            { mApi.changePassword(newPassword) },
            { onSuccess() }
        )
    }
}
