package com.norbelia.total.activity.receipt

import com.norbelia.total.activity.base.MenuBaseActivity

/** The Hilt base of AddConsigneeActivity, of the same kind as the other Hilt activity bases: Hilt's view-model factory for its view models. */
abstract class BaseAddressActivity : MenuBaseActivity()
