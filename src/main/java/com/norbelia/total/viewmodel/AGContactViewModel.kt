package com.norbelia.total.viewmodel

import com.norbelia.total.viewmodel.base.BaseNetViewModel

/**
 * The contact screen's view model; the screen asks nothing of the server.
 */
class AGContactViewModel : BaseNetViewModel()
