package com.norbelia.total.bean

/**
 * Why a login did not complete.
 */
enum class LoginFailedStatus {
    CANCEL,
    ACTIVITY_INVALID,
    EXCEPTION
}
