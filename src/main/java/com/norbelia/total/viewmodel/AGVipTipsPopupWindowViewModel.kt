/*
 * Backs a VIP tips popup by building the list of unlock options it shows and by running the points
 * and one-day trial VIP requests. Every request goes through launchNetRequest with a request
 * lambda and a success lambda, plus an error lambda that shows the server message as a toast where
 * one is given. Results land in Compose state fields, so the popup recomposes when they change.
 * initTabTitles needs a Context for its strings and rebuilds the option list on each call.
 * showTryOut chains onto isGetOneDayVip to decide whether the trial entry is shown.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.HuaweiOneDayVip
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.UnLockFunctionMode
import com.norbelia.total.bean.VipTableBean
import com.norbelia.total.bean.VipType
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.repository.AGVipRepository
import com.norbelia.total.utils.RewardVideoAdManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import app.resources.ResourceIds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import toast.ToastUtils

/**
 * 会员提示弹窗
 */
@HiltViewModel
class AGVipTipsPopupWindowViewModel @Inject constructor(
    private val mRepository: AGIntegralRepository,
    private val mVipRepository: AGVipRepository,
) : BaseNetViewModel() {

    // TAG
    private val TAG: String = "AGWithdrawViewModel"

    /**
     * Observable option list; initTabTitles rebuilds it, and its order is the order the entries
     * were added.
     */
    val tabTitles = mutableStateListOf<VipTableBean>()
    /**
     * Starts at 0 and changes only when getIntegral succeeds.
     */
    val mIntegralTotal: MutableState<Long> = mutableLongStateOf(0L)

    /**
     * Set by showTryOut; stays false until that request answers.
     */
    val mShowTriVip = mutableStateOf(false)

    /**
     * Stores total_fraction from the points request; no error lambda is passed here.
     */
    fun getIntegral(
    ) {
        launchNetRequest(
            {
                mRepository.integralRank()
            },
            { response: NetDataResponse<IntegralTotal> ->
                mIntegralTotal.value = response.data.total_fraction
            }
        )
    }

    /**
     * Claims the one-day trial; onSuccess runs only on success, and a failure shows the message
     * instead.
     */
    fun getOneDayVipByTryOut(
        onSuccess: () -> Unit = {},
    ) {
        launchNetRequest(
            {
                mVipRepository.getOneDayVipByTryOut()
            },
            {
                onSuccess()
            },
            { code: Int, message: String ->
                ToastUtils.show(message)
            }
        )
    }

    /**
     * The ad option appears only if a rewarded video is ready at the moment the list is built.
     */
    private fun addAdTable(context: Context) {
        if (RewardVideoAdManager.hasReadyAd()) {
            tabTitles.add(
                VipTableBean(
                    id = ResourceIds.adTableId,
                    title = context.getString(ResourceIds.adTableTitle),
                    image = ResourceIds.adTableImage,
                    type = VipType.AD
                )
            )
        }
    }

    /**
     * The price shown is points / 1000, with two decimals above 10 points and three otherwise; for
     * example 500 gives "0.50" and 5 gives "0.005".
     */
    private fun addIntegralTable(points: Int, context: Context) {
        val price = if (points > 10) {
            String.format("%.2f", points.toDouble() / 1000)
        } else {
            String.format("%.3f", points.toDouble() / 1000)
        }
        // Zero or negative points add no entry, so the list can end up empty.
        if (points <= 0) {
            return
        }

        tabTitles.add(
            VipTableBean(
                id = ResourceIds.integralTableId,
                title = String.format(
                    context.getString(ResourceIds.integralTitleFormat),
                    points.toString(),
                    price
                ),
                image = ResourceIds.integralTableImage,
                type = VipType.INTEGRAL
            )
        )
    }

    fun initTabTitles(context: Context, points: Int, unLockFunctionMode: UnLockFunctionMode) {
        // Clearing first keeps repeated calls from stacking duplicate entries.
        tabTitles.clear()
        // OnlyIntegral mode offers just the points option, or nothing when points <= 0.
        if (unLockFunctionMode == UnLockFunctionMode.OnlyIntegral) {
            addIntegralTable(points, context)
            return
        }

        // In other modes the entries run VIP first, then ad when available, then points.
        tabTitles.add(
            VipTableBean(
                id = ResourceIds.vipTableId,
                title = context.getString(ResourceIds.vipTableTitle),
                image = ResourceIds.vipTableImage,
                type = VipType.VIP
            )
        )

        addAdTable(context)
        addIntegralTable(points, context)
    }

    /**
     * Passes the possibly null data to onSuccess; a failure shows the message instead.
     */
    fun isGetOneDayVip(
        onSuccess: (HuaweiOneDayVip?) -> Unit = {},
    ) {
        launchNetRequest(
            {
                mVipRepository.isGetOneDayVip()
            },
            { result:NetDataResponse<HuaweiOneDayVip?> ->
                onSuccess(result.data)
            },
            { code: Int, message: String ->
                ToastUtils.show(message)
            }
        )
    }

    fun showTryOut() {
        isGetOneDayVip {
            // The trial is shown unless the flag is exactly 1; null data or a value of 0 both give
            // true.
            mShowTriVip.value = it?.has_claimed_free_vip != 1
        }
    }
}
