package vipdialog

import androidx.fragment.app.FragmentActivity
import app.R

/** Confirmation before deleting one of the user's records. */
object VipDialogUtils {

    /** Asks whether to delete; [onConfirm] runs only on confirm. */
    fun showConfirm(activity: FragmentActivity, onConfirm: () -> Unit) {
        DialogUtils.showConfirmDialog(
            activity,
            0,
            activity.getString(R.string.delete_confirm_dialog_title),
            activity.getString(R.string.delete_confirm_dialog_message),
            activity.getString(R.string.delete_confirm_dialog_ok),
            onConfirm = onConfirm,
        )
    }
}
