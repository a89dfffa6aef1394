/*
 * Deletes the user's account through AccountAndSafeRepository. It reports either success or the
 * error message to the caller's callbacks and changes no local state itself.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.repository.AccountAndSafeRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Account and security: deleting the account.
 */
@HiltViewModel
class AccountAndSafeViewModel @Inject constructor(
    private val mRepository: AccountAndSafeRepository
) : BaseNetViewModel() {

    fun deleteAccount(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        launchNetRequest(
            { mRepository.deleteAccount() },
            { onSuccess() },
            { _, msg -> onFailure(msg) }
        )
    }
}
