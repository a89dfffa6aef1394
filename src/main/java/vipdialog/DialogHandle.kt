package vipdialog

/** What callers of VipTipsDialogFacade get back for a shown dialog: a way to close it. */
interface DialogHandle : DismissibleDialog
