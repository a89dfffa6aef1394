package vipdialog

import android.content.Context
import app.resources.ResourceIds
import com.kongzue.dialogx.dialogs.MessageDialog

object VipDialogHelper {

    /**
     * Asks to withdraw [amount] for a fee of [fee] points; [onConfirm] runs on the OK button only.
     */
    fun showWithdrawDialog(context: Context, fee: Int, amount: Float, onConfirm: () -> Unit) {
        MessageDialog.show(
            context.getString(ResourceIds.withdraw_confirm_title),
            context.getString(ResourceIds.withdraw_confirm_message, amount, fee),
            context.getString(ResourceIds.confirm),
            context.getString(ResourceIds.cancel)
        ).setOkButton { _, _ ->
            onConfirm()
            false
        }
    }
}
