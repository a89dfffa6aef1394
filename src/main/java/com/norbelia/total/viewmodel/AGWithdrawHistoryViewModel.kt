/*
 * Exposes the user's withdrawal history as a paged flow built from AGWithdrawRepository. Pages of
 * 20 are loaded on demand as the list scrolls.
 */
package com.norbelia.total.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norbelia.total.bean.WithdrawHistory
import com.norbelia.total.repository.AGWithdrawRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The user's withdrawal requests, paged.
 */
@HiltViewModel
class AGWithdrawHistoryViewModel @Inject constructor(
    private val mRepository: AGWithdrawRepository
) : ViewModel() {

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so collectors that re-subscribe get them
     * without a reload. No reference to the source is kept, so nothing here can invalidate it.
     */
    val historyPagingSource: Flow<PagingData<WithdrawHistory>> =
        Pager(PagingConfig(pageSize = 20)) { NetPagingSource { page -> mRepository.list(page) } }
            .flow
            .cachedIn(viewModelScope)
}
