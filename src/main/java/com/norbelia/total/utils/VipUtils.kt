/*
 * Answers VIP questions from the cached user info and gates features behind VIP status or points.
 * userInfo is a getter, so each isVip call reads UserInfoManager again. unlockFunction runs the
 * action at once for a VIP unless the mode is OnlyIntegral. Otherwise it opens the VIP tips dialog
 * with a listener that reports the cost and mode and routes the user's choices.
 */
package com.norbelia.total.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.UnLockFunctionMode
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import app.resources.AppContext
import app.resources.ResourceIds
import vipdialog.VipTipsDialogFacade

object VipUtils {

    private val userInfo: AGV2UserInfo? get() = UserInfoManager.getUserInfo()

    /**
     * 是否已经开通 vip 会员
     */
    fun isVip(): Boolean = userInfo?.isVip == true


    /**
     * 拼接会员提示文案
     */
    fun buildVipTips(context: Context, orderId: Int, tips: String): String =
        tips + "-" + getVipLevelName(context, orderId) + "vip " + context.resources.getString(ResourceIds.vip_tips_suffix)


    /**
     * Order ids 1 to 4 map to level names; any other id, including 0 or a negative one, gets the
     * default name.
     */
    fun getVipLevelName(context: Context, orderId: Int): String {
        return when (orderId) {
            1 -> context.resources.getString(ResourceIds.vip_level_1)
            2 -> context.resources.getString(ResourceIds.vip_level_2)
            3 -> context.resources.getString(ResourceIds.vip_level_3)
            4 -> context.resources.getString(ResourceIds.vip_level_4)
            else -> context.resources.getString(ResourceIds.vip_level_default)
        }
    }


    // 通用 unlockFunction 方法
    fun unlockFunction(
        activity: FragmentActivity,
        costIntegral: Int = 300,
        costIntegralSubject: String = AppContext.context.getString(ResourceIds.default_cost_integral_subject),
        unLockMode: UnLockFunctionMode = UnLockFunctionMode.All,
        doSomeThing: () -> Unit
    ) {
        val isUserVip = isVip()
        // Example: a VIP with mode All runs doSomeThing directly, while the same user with
        // OnlyIntegral still sees the dialog to pay points.
        if (isUserVip && unLockMode != UnLockFunctionMode.OnlyIntegral) {
            // 用户已经开通 VIP，直接执行回调
            doSomeThing()
        } else {
            VipTipsDialogFacade.showVipTipsDialogFacade(
                activity,
                object : OpenVipTipsDialogListener {
                    override fun costIntegral(): Int {
                        return costIntegral
                    }

                    override fun costIntegralMode(): UnLockFunctionMode {
                        return unLockMode
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }

                    // doSomeThing runs on this path only when the dialog calls onDoSomething.
                    override fun onDoSomething() {
                        doSomeThing()
                    }

                    override fun onInsufficientIntegral(integral: Long, cost: Int) {
                        super.onInsufficientIntegral(integral, cost)
                    }

                    // Choosing to open VIP starts the VIP purchase screen; doSomeThing is not run
                    // here.
                    override fun onOpenVipClick() {
                        ActivityNavigator.startVipOpenActivity(activity)
                    }
                }, costIntegralSubject)
        }

    }


}
