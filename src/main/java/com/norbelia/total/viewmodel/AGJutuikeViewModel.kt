/*
 * Exposes three repository lookups as callback-style calls: activities for an entry code, the
 * entry list, and a link for an activity. Each one hands its repository call to launchNetRequest
 * from BaseNetViewModel. On success it unwraps the response's data field for onSuccess. On failure
 * it drops the error code, so onError receives only the message.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.JutuikeActivityResponse
import com.norbelia.total.bean.JutuikeEntry
import com.norbelia.total.bean.JutuikeLink
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.repository.AGJutuikeRepository
import com.norbelia.total.utils.UserInfoManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGJutuikeViewModel @Inject constructor(
    private val repository: AGJutuikeRepository
) : BaseNetViewModel() {

    fun getActivities(
        entryCode: String,
        onSuccess: (JutuikeActivityResponse) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest(
            { repository.getActivities(entryCode) },
            { resp -> onSuccess(resp.data) },
            { _, msg -> onError(msg) }
        )
    }

    fun getEntries(
        onSuccess: (List<JutuikeEntry>) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest(
            { repository.getEntries() },
            { resp -> onSuccess(resp.data) },
            { _, msg -> onError(msg) }
        )
    }

    /**
     * mobile defaults to the stored phone number, read at the moment getLink is called without it;
     * callers can skip it by passing onSuccess and onError by name.
     */
    fun getLink(
        actId: Int,
        sid: String,
        mobile: String = UserInfoManager.getPhoneNumber(),
        onSuccess: (JutuikeLink) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest(
            { repository.getLink(actId, sid, mobile) },
            { resp -> onSuccess(resp.data) },
            { _, msg -> onError(msg) }
        )
    }
}
