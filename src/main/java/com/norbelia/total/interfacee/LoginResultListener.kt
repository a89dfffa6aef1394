package com.norbelia.total.interfacee

import com.norbelia.total.bean.LoginResult
import com.norbelia.total.utils.UmVerifyLoginHelper.LoginException

/**
 * Told how a one-key login ended: exactly one of these is called per login.
 */
interface LoginResultListener {
    fun onSuccess(result: LoginResult)

    fun onFailure(error: LoginException)

    fun onCancel()
}
