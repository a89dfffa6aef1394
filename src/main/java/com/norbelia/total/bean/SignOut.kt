package com.norbelia.total.bean

/**
 * EventBus event posted when the user has signed out; [type] names the kind of sign-out.
 */
class SignOut(val type: String = "sign_out")
