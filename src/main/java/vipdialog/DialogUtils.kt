package vipdialog

import android.content.Context
import app.dialog.MessageDialogListener
import com.kongzue.dialogx.dialogs.MessageDialog

/** Message and confirm dialogs (DialogX MessageDialog), in the forms that the screens call. */
object DialogUtils {

    fun showConfirmDialog(
        context: Context,
        iconRes: Int,
        title: String,
        message: String,
        confirmText: String = context.getString(android.R.string.ok),
        onConfirm: () -> Unit = {},
        listener: MessageDialogListener? = null
    ) {
        MessageDialog.build().setTitleIcon(iconRes).setTitle(title).setMessage(message)
            .setOkButton(confirmText) { _, _ ->
                onConfirm()
                listener?.onConfirm()
                false
            }
            .setCancelButton(android.R.string.cancel)
            .show()
    }

    fun showConfirmDialog(
        context: Context, iconRes: Int, title: String, message: String,
        positiveText: String, onPositive: () -> Unit
    ) = showConfirmDialog(context, iconRes, title, message, positiveText, onConfirm = onPositive)

    fun showMessage(context: Context, iconRes: Int, title: String, message: String) {
        MessageDialog.build().setTitleIcon(iconRes).setTitle(title).setMessage(message)
            .setOkButton(android.R.string.ok).show()
    }

    fun showDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) =
        showConfirmDialog(context, 0, title, message, onConfirm = onConfirm)

    fun show(context: Context, title: String, content: String) = showMessage(context, 0, title, content)
}
