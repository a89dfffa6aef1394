/*
 * Repository that passes three calls straight to AGJutuikeApi: the entry list, the activities of
 * one entry, and a link for one activity.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.JutuikeActivityResponse
import com.norbelia.total.bean.JutuikeEntry
import com.norbelia.total.bean.JutuikeLink
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.interfacee.net.AGJutuikeApi
import javax.inject.Inject

class AGJutuikeRepository @Inject constructor(
    private val myAPi: AGJutuikeApi
) {
    suspend fun getEntries(): NetDataResponse<List<JutuikeEntry>> {
        return myAPi.getEntries()
    }

    /**
     * entryCode picks the entry whose activities are fetched.
     */
    suspend fun getActivities(entryCode: String): NetDataResponse<JutuikeActivityResponse> {
        return myAPi.getActivities(entryCode)
    }

    /**
     * actId, sid and mobile are forwarded in this same order.
     */
    suspend fun getLink(actId: Int, sid: String, mobile: String): NetDataResponse<JutuikeLink> {
        return myAPi.getLink(actId, sid, mobile)
    }
}
