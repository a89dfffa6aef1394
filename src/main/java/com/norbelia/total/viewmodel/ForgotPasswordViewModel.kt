package com.norbelia.total.viewmodel

import com.norbelia.total.repository.AGBottomRepository
import com.norbelia.total.utils.UserInfoManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Resetting the password with an SMS code sent to the account's phone; the code itself is sent
 * and counted down as at login.
 */
@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    mRepository: AGBottomRepository
) : AGLoginViewModel(mRepository) {

    fun forgetPassword(code: String, newPassword: String, onSuccess: () -> Unit) {
        val phone = UserInfoManager.getPhoneNumber()
        launchNetRequest(
            { mRepository.forgetPassword(phone, areaCode.value, code, newPassword) },
            { onSuccess() }
        )
    }
}
