/*
 * Login callback for the VIP login button: on success it marks loginModel as logged in, then
 * either completes the listener's action and closes the dialog, or asks the tips model for the
 * integral balance and leaves the dialog open.
 */
package vipdialog

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.bean.UnLockFunctionMode
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.viewmodel.AGLoginViewModel
import com.norbelia.total.viewmodel.AGVipTipsPopupWindowViewModel
import com.kongzue.dialogx.dialogs.CustomDialog

class VipLoginCallback(
    private val loginModel: AGLoginViewModel,
    private val listener: OpenVipTipsDialogListener,
    private val dialog: CustomDialog,
    private val tipsModel: AGVipTipsPopupWindowViewModel,
) : LoginCallback {

    override fun onFailure(status: LoginFailedStatus) = Unit

    override fun onSuccess(userInfo: AGV2UserInfo) {
        // Set before the branch so the login state changes whichever path follows.
        loginModel.mIsLogin.value = true
        // Only a VIP outside OnlyIntegral mode finishes here; for example a VIP in OnlyIntegral
        // mode falls through to getIntegral() with the dialog still showing.
        if (userInfo.isVip && listener.costIntegralMode() != UnLockFunctionMode.OnlyIntegral) {
            listener.onDoSomething()
            dialog.dismiss()
            return
        }
        tipsModel.getIntegral()
    }

}
