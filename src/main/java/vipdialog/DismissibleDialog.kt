package vipdialog

/** A shown dialog that its content can close. */
interface DismissibleDialog {
    fun dismiss()
}
