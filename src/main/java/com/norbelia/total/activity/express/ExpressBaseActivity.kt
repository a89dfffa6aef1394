package com.norbelia.total.activity.express

import com.norbelia.total.activity.base.MenuBaseActivity

/** The Hilt base of ExpressActivity, of the same kind as the other Hilt activity bases: Hilt's view-model factory for its view models. */
abstract class ExpressBaseActivity : MenuBaseActivity()
