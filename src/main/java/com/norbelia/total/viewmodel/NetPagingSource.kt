package com.norbelia.total.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norbelia.total.bean.NetPaginationResponse

/**
 * Pages of a server list, numbered from 1; a page that comes back empty is the last one. A reply
 * with a code other than 20000 is a load error carrying the server's message.
 */
class NetPagingSource<T : Any>(
    private val loadPage: suspend (page: Int) -> NetPaginationResponse<T>
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            val response = loadPage(page)
            if (response.code != 20000) {
                return LoadResult.Error(IllegalStateException(response.message))
            }
            val rows = response.data.list
            LoadResult.Page(
                data = rows,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (rows.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
