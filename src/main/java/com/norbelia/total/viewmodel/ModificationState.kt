package com.norbelia.total.viewmodel

/**
 * Progress of changing the account's phone or e-mail.
 */
sealed class ModificationState {
    object Idle : ModificationState()
    object Loading : ModificationState()
    object CodeSent : ModificationState()
    object Success : ModificationState()

    /** Failed; messageId is the string resource to show. */
    data class Error(val messageId: Int) : ModificationState()

    /** Failed with the server's own message. */
    data class ErrorStrMsg(val message: String) : ModificationState()
}
