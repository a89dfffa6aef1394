/*
 * Public entry points that delegate straight to VipTipsDialogUtils to show one of the two dialogs
 * and return its handle.
 */
package vipdialog

import androidx.fragment.app.FragmentActivity
import com.norbelia.total.interfacee.OpenVipTipsDialogListener

object VipTipsDialogFacade {
    fun showNoCancelDialogFacade(activity: FragmentActivity): DialogHandle = VipTipsDialogUtils.showNoCancelDialog(activity)

    fun showVipTipsDialogFacade(
        activity: FragmentActivity,
        listener: OpenVipTipsDialogListener,
        costIntegralSubject: String,
    ): DialogHandle = VipTipsDialogUtils.showVipTipsDialog(activity, listener, costIntegralSubject)
}
