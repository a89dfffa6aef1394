/*
 * Builds DialogX MessageDialogs. The full showConfirmDialog wires OK and cancel to callbacks, and
 * the shorter helpers forward to it or to showMessage with defaults. An icon id of 0 means no
 * title icon.
 */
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
        onCancel: () -> Unit = {},
        listener: MessageDialogListener? = null
    ) {
        // An id of 0 gives a null icon instead of looking up resource 0.
        MessageDialog.build().setTitleIcon(if (iconRes == 0) null else context.getDrawable(iconRes)).setTitle(title).setMessage(message)
            .setOkButton(confirmText) { _, _ ->
                onConfirm()
                // The listener, when one is given, is told after onConfirm has run.
                listener?.onConfirm()
                // Returning false lets DialogX close the dialog as usual once the callbacks have
                // run.
                false
            }
            .setCancelButton(context.getString(android.R.string.cancel)) { _, _ ->
                onCancel()
                false
            }
            .show()
    }

    /**
     * Maps the positive and negative names onto the full form. No listener is passed.
     */
    fun showConfirmDialog(
        context: Context, iconRes: Int, title: String, message: String,
        positiveText: String, onPositive: () -> Unit, onNegative: () -> Unit = {}
    ) = showConfirmDialog(context, iconRes, title, message, positiveText, onConfirm = onPositive, onCancel = onNegative)

    fun showMessage(context: Context, iconRes: Int, title: String, message: String) {
        MessageDialog.build().setTitleIcon(if (iconRes == 0) null else context.getDrawable(iconRes)).setTitle(title).setMessage(message)
            .setOkButton(android.R.string.ok).show()
    }

    /**
     * Passes icon 0 and keeps the default OK text and the empty cancel callback.
     */
    fun showDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) =
        showConfirmDialog(context, 0, title, message, onConfirm = onConfirm)

    /**
     * Shows a plain message with no icon and only an OK button.
     */
    fun show(context: Context, title: String, content: String) = showMessage(context, 0, title, content)
}
