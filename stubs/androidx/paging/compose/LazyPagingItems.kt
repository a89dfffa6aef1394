// Stand-in replacement for androidx.paging:paging-compose (collectAsLazyPagingItems,
// LazyPagingItems), written over the androidx.paging stand-in in stubs/ because paging-common,
// which the served paging-compose needs, is not served.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingController
import androidx.paging.PagingData
import androidx.paging.PagingSnapshot
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The items of a PagingData flow as Compose state; reading an item near the end loads more. */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {
    private var controller: PagingController<T>? = null

    private var snapshot by mutableStateOf(
        PagingSnapshot<T>(
            emptyList(),
            CombinedLoadStates(
                LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))
            )
        )
    )

    val itemCount: Int
        get() = snapshot.items.size

    val loadState: CombinedLoadStates
        get() = snapshot.loadStates

    val itemSnapshotList: List<T>
        get() = snapshot.items

    /** The item at index; tells the pager the list has come this far. */
    operator fun get(index: Int): T? {
        controller?.loadAround(index)
        return snapshot.items.getOrNull(index)
    }

    /** The item at index, without loading anything. */
    fun peek(index: Int): T? = snapshot.items.getOrNull(index)

    fun refresh() {
        controller?.refresh()
    }

    fun retry() {
        controller?.retry()
    }

    internal suspend fun collectPagingData() {
        flow.collectLatest { data ->
            coroutineScope {
                val current = data.controller
                controller = current
                launch { current.state.collect { snapshot = it } }
                current.attach(this)
            }
        }
    }
}

@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(
    context: CoroutineContext = EmptyCoroutineContext,
): LazyPagingItems<T> {
    val lazyPagingItems = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(lazyPagingItems) {
        if (context == EmptyCoroutineContext) {
            lazyPagingItems.collectPagingData()
        } else {
            withContext(context) { lazyPagingItems.collectPagingData() }
        }
    }
    return lazyPagingItems
}

/** A key for each index: the given key of the item, or the index while the item is not loaded. */
fun <T : Any> LazyPagingItems<T>.itemKey(key: ((item: T) -> Any)? = null): (index: Int) -> Any = { index ->
    val item = peek(index)
    if (key == null || item == null) index else key(item)
}

/** A content type for each index: the given type of the item, or null while it is not loaded. */
fun <T : Any> LazyPagingItems<T>.itemContentType(contentType: ((item: T) -> Any?)? = null): (index: Int) -> Any? =
    { index ->
        val item = peek(index)
        if (contentType == null || item == null) null else contentType(item)
    }
