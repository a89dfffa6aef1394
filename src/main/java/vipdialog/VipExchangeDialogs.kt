package vipdialog

import android.content.Context
import app.resources.ResourceIds
import com.kongzue.dialogx.dialogs.MessageDialog

/** The dialogs of exchanging points for VIP. */
object VipExchangeDialogs {

    /** Tells the user that [cost] points are needed and the balance is short. */
    fun showInsufficientPoints(context: Context, cost: Long) {
        MessageDialog.show(
            context.getString(ResourceIds.exchange_insufficient_title),
            context.getString(ResourceIds.exchange_insufficient_message, cost),
            context.getString(ResourceIds.confirm)
        )
    }

    /** Asks to spend [cost] points on [vipName]; [onConfirm] runs on the OK button only. */
    fun showExchangeConfirm(context: Context, cost: Long, vipName: String, onConfirm: () -> Unit) {
        MessageDialog.show(
            context.getString(ResourceIds.exchange_confirm_title),
            context.getString(ResourceIds.exchange_confirm_message, cost, vipName),
            context.getString(ResourceIds.confirm),
            context.getString(ResourceIds.cancel)
        ).setOkButton { _, _ ->
            onConfirm()
            false
        }
    }
}
