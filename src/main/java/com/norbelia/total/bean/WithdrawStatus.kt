package com.norbelia.total.bean

import androidx.compose.ui.graphics.Color
import com.norbelia.total.R

/**
 * The states of a withdrawal request as the server names them, each with its label and colour.
 */
enum class WithdrawStatus(val value: String, val stringResId: Int, val stringColor: Color) {
    PENDING("pending", R.string.withdraw_status_pending, Color(0xFFFF9800)),
    APPROVED("approved", R.string.withdraw_status_approved, Color(0xFF2196F3)),
    COMPLETED("completed", R.string.withdraw_status_completed, Color(0xFF4CAF50)),
    REJECTED("rejected", R.string.withdraw_status_rejected, Color(0xFFF44336)),
    UNKNOWN("", R.string.withdraw_status_unknown, Color(0xFF9E9E9E));

    companion object {
        /** The state named by status; any name the app does not know gives UNKNOWN. */
        fun fromString(status: String?): WithdrawStatus =
            entries.firstOrNull { it != UNKNOWN && it.value.equals(status, ignoreCase = true) } ?: UNKNOWN
    }
}
