package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Suggesting a new gift, open to users with at least limitFraction points.
 */
@HiltViewModel
class AGNetGiftViewModel @Inject constructor(
    private val mApi: AGIntegralApi
) : BaseNetViewModel() {

    /** Points a user needs to suggest a gift. */
    val limitFraction = 1000L

    val totalIntegral = mutableStateOf(0L)

    fun integralRank() {
        launchNetRequest(
            { mApi.integralRank() },
            { totalIntegral.value = it.data.total_fraction }
        )
    }
}
