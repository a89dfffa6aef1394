package vipdialog

import com.kongzue.dialogx.dialogs.CustomDialog

/** Wraps a shown DialogX CustomDialog so that callers and the dialog's content can close it. */
class DialogWrapper(private val dialog: CustomDialog) : DialogHandle {
    override fun dismiss() {
        dialog.dismiss()
    }
}
