package app.dialog

/** Told when the user confirms a message dialog shown by vipdialog.DialogUtils. */
interface MessageDialogListener {
    fun onConfirm()
}
