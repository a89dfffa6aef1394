/*
 * Binds the no-cancel dialog's layout by handing the dialog, its inflated view and the host
 * activity to VipTipsDialogUtils.bindCustomView.
 */
package vipdialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class NoCancelDialogBinder(private val activity: FragmentActivity, layoutId: Int) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        VipTipsDialogUtils.bindCustomView(dialog, v, activity)
    }
}
