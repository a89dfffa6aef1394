/*
 * Creates VIP orders through AGVipRepository, running the request via launchNetRequest and
 * reporting the outcome to caller-supplied callbacks.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.repository.AGVipRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGVIpViewModel @Inject constructor(
    val mRepository: AGVipRepository
) : BaseNetViewModel() {

    fun createVipOrder(
        appName: String,
        level: String,
        type: String,
        payAppid: String,
        money: Double,
        subject: String,
        method: String,
        onSuccess: (CourseSkuCodeDetail?) -> Unit,
        onError: (String) -> Unit
    ) {

        // apply makes the repository the innermost receiver, so createVipOrder below resolves to
        // the repository's seven-argument method rather than this nine-argument one.
        mRepository.apply {
            launchNetRequest(
                {
                    createVipOrder(
                        appName,
                        level,
                        type,
                        payAppid,
                        money,
                        subject,
                        method
                    )
                },
                {
                    // The data passed on may be null, and on failure onError gets only the message
                    // while the error code is dropped.
                    onSuccess(it.data)
                },
                { code, msg ->
                    onError(msg)
                }
            )
        }

    }

}
