/*
 * Login callback for the try-out path: after a successful login it requests a one-day VIP through
 * the tips view model, and only when that request's callback fires does it run the listener's
 * action and dismiss the dialog.
 */
package vipdialog

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.norbelia.total.viewmodel.AGVipTipsPopupWindowViewModel
import com.kongzue.dialogx.dialogs.CustomDialog

class TryOutLoginCallback(
    private val tipsModel: AGVipTipsPopupWindowViewModel,
    private val listener: OpenVipTipsDialogListener,
    private val dialog: CustomDialog
) : LoginCallback {

    /**
     * A failed login is ignored here, so the dialog stays open.
     */
    override fun onFailure(status: LoginFailedStatus) = Unit

    override fun onSuccess(userInfo: AGV2UserInfo) {
        tipsModel.getOneDayVipByTryOut {
            listener.onDoSomething()
            dialog.dismiss()
        }

    }
}
