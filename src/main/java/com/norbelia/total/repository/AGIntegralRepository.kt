/*
 * Repository with one call, which returns the user's points total from AGIntegralApi as the API
 * gives it.
 */
package com.norbelia.total.repository

import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.interfacee.net.AGIntegralApi
import javax.inject.Inject

class AGIntegralRepository @Inject constructor(
    private val myAPi: AGIntegralApi
) {
    suspend fun integralRank(): NetDataResponse<IntegralTotal> {
        return myAPi.integralRank()
    }
}
