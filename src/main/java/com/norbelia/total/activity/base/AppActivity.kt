package com.norbelia.total.activity.base

/** The Hilt base of AGNewSplashActivity, of the same kind as the other Hilt activity bases. */
abstract class AppActivity : MenuBaseActivity()
