/*
 * Shows a paged list inside a pull-to-refresh container and picks a full loading view, an error
 * view, an empty view or the list from the paging refresh state. Pulling down calls refresh on the
 * collected items. The swipe state is created with isRefreshing false, so the loading view, not
 * the indicator, shows progress. Below the rows, an optional footer mirrors the append state.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.loading.BuildBottomContent as buildBottomContent
import app.loading.BuildFullLoading as buildFullLoading
import app.theme.EmptyState as EmptyContent
import placeholder.LoadErrorContent

/**
 * 下拉刷新 列表
 *
 */
@Composable
fun <T : Any> AGSwipeRefreshList(
    pagingSourceListPager: Flow<PagingData<T>>,
    itemContent: @Composable (index: Int, data: T?) -> Unit,
    modifier: Modifier = Modifier,
    showFooter: Boolean = true
) {
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
    val pagingItems = pagingSourceListPager.collectAsLazyPagingItems()
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = { pagingItems.refresh() },
        modifier = modifier
    ) {
        // A refresh in progress replaces the whole list, including a refresh started by pulling
        // down.
        if (pagingItems.loadState.refresh is LoadState.Loading) {
            buildFullLoading()
        } else if (pagingItems.loadState.refresh is LoadState.Error) {
            // The error view's retry restarts from the first page through refresh.
            LoadErrorContent({ pagingItems.refresh() })
        } else {
            if (pagingItems.itemCount == 0) {
                EmptyContent()
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    for (index in 0 until pagingItems.itemCount) {
                        item {
                            // Reading each index through the paging items lets paging load further
                            // pages as rows near the end are composed. The value may be null when
                            // placeholders are in use.
                            itemContent(index, pagingItems[index])
                        }
                    }
                    // footer reflecting the append (load more) state
                    if (showFooter) {
                        // NotLoading covers both the end of the data and an idle pager, so the
                        // bottom content shows in either case.
                        when (pagingItems.loadState.append) {
                            is LoadState.Loading -> item { buildFullLoading() }
                            is LoadState.Error -> item {
                                // retry() repeats the failed load without dropping the rows
                                // already loaded.
                                LoadErrorContent({ pagingItems.retry() })
                            }

                            is LoadState.NotLoading -> item { buildBottomContent() }
                        }
                    }
                }
            }
        }
    }
}
