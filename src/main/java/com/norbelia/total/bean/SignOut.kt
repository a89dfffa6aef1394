package com.norbelia.total.bean

/**
 * EventBus event posted when the user has signed out.
 */
class SignOut
