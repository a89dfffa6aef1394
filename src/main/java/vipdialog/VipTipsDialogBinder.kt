/*
 * Binds the VIP tips dialog's layout when DialogX calls onBind, forwarding the dialog, the
 * inflated view and the activity, listener and cost subject captured at construction to
 * VipTipsDialogUtils.bindVipTipsView.
 */
package vipdialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.interfacee.OpenVipTipsDialogListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class VipTipsDialogBinder(
    private val activity: FragmentActivity,
    private val listener: OpenVipTipsDialogListener,
    private val costIntegralSubject: String,
    layoutId: Int,
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        VipTipsDialogUtils.bindVipTipsView(
            dialog = dialog,
            v = v,
            activity = activity,
            listener = listener,
            costIntegralSubject = costIntegralSubject,
        )
    }
}
