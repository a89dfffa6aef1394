package vipdialog

import androidx.fragment.app.FragmentActivity
import app.R
import com.norbelia.total.utils.NavigationUtils
import com.norbelia.total.utils.VipUtils

/** The feedback form's gates: a VIP-only action, and the confirmation before leaving a filled form. */
object VipDialogs {

    /** Runs [action] for a VIP user; anyone else is taken to the VIP page instead. */
    fun checkVip(activity: FragmentActivity, action: () -> Unit) {
        if (VipUtils.isVip()) {
            action()
        } else {
            NavigationUtils.openVip(activity)
        }
    }

    /**
     * Asks before leaving the form; [action] runs only on confirm. [hasOnlyFiles] says the form
     * holds uploaded files but no text, so the message tells that the files will be removed.
     * The title names the feedback form when it has its default title.
     */
    fun confirmWithVip(activity: FragmentActivity, isDefaultTitle: Boolean, hasOnlyFiles: Boolean, action: () -> Unit) {
        DialogUtils.showConfirmDialog(
            activity,
            0,
            activity.getString(if (isDefaultTitle) R.string.feedback_exit_title else R.string.form_exit_title),
            activity.getString(if (hasOnlyFiles) R.string.feedback_exit_files_message else R.string.feedback_exit_message),
            activity.getString(R.string.feedback_exit_confirm),
            onConfirm = action,
        )
    }
}
