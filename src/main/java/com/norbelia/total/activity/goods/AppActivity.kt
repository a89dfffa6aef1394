package com.norbelia.total.activity.goods

import com.norbelia.total.activity.base.MenuBaseActivity

/** The Hilt base of NewGiftSuggestActivity, of the same kind as the other Hilt activity bases: Hilt's view-model factory for its view models. */
abstract class AppActivity : MenuBaseActivity()
