// Stand-in replacement for the part of androidx.paging (paging-common) that the app uses: the
// registry serves paging-compose but not paging-common, which it needs. This is a small working
// pager: it loads the first page on refresh and further pages as the list nears its end
// (no prepend, no placeholders, no page dropping).
package androidx.paging

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This stub's constructor takes no RemoteMediator, unlike the library's Pager, whose experimental
 * constructor accepts one before pagingSourceFactory.
 */
class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    /** One PagingData whose controller loads from a new PagingSource at each refresh. */
    val flow: Flow<PagingData<Value>> =
        flowOf(PagingData(SourceController(config, initialKey, pagingSourceFactory)))
}

private class SourceController<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val factory: () -> PagingSource<Key, Value>,
) : PagingController<Value> {
    private val refreshing = LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))
    private val mutableState = MutableStateFlow(PagingSnapshot<Value>(emptyList(), CombinedLoadStates(refreshing)))
    override val state: StateFlow<PagingSnapshot<Value>> = mutableState

    private var scope: CoroutineScope? = null
    private var job: Job? = null
    private var source: PagingSource<Key, Value>? = null
    private val pages = mutableListOf<PagingSource.LoadResult.Page<Key, Value>>()
    private var loadedOnce = false
    private var lastAccessed = 0

    override fun attach(scope: CoroutineScope) {
        this.scope = scope
        if (job?.isActive == true) return
        val states = mutableState.value.loadStates
        when {
            !loadedOnce || states.refresh is LoadState.Loading || source?.invalid == true -> refresh()
            states.append is LoadState.Loading -> publish(append = LoadState.NotLoading(false))
        }
    }

    override fun loadAround(index: Int) {
        lastAccessed = index
        val snapshot = mutableState.value
        if (index >= snapshot.items.size - config.prefetchDistance) append()
    }

    override fun refresh() {
        val scope = scope ?: return
        job?.cancel()
        val refreshKey = source?.let { old ->
            if (pages.isEmpty()) null
            else old.getRefreshKey(PagingState(pages.toList(), lastAccessed, config, 0))
        } ?: initialKey
        val newSource = factory()
        source = newSource
        // Reloads in the scope of whichever list shows the data by then: the one that started this
        // load may have left the screen.
        newSource.registerInvalidatedCallback { this.scope?.launch { if (source === newSource) refresh() } }
        publish(refresh = LoadState.Loading, append = LoadState.NotLoading(false))
        job = scope.launch {
            val params = PagingSource.LoadParams.Refresh(refreshKey, config.initialLoadSize, config.enablePlaceholders)
            when (val result = loadFrom(newSource, params)) {
                is PagingSource.LoadResult.Page -> {
                    pages.clear()
                    pages.add(result)
                    loadedOnce = true
                    publish(refresh = LoadState.NotLoading(false), append = LoadState.NotLoading(result.nextKey == null))
                }
                is PagingSource.LoadResult.Error -> publish(refresh = LoadState.Error(result.throwable))
                is PagingSource.LoadResult.Invalid -> newSource.invalidate()
            }
        }
    }

    private fun append() {
        val scope = scope ?: return
        val current = source ?: return
        if (job?.isActive == true) return
        val states = mutableState.value.loadStates
        if (states.refresh !is LoadState.NotLoading || states.append !is LoadState.NotLoading) return
        val nextKey = pages.lastOrNull()?.nextKey ?: return
        publish(append = LoadState.Loading)
        job = scope.launch {
            val params = PagingSource.LoadParams.Append(nextKey, config.pageSize, config.enablePlaceholders)
            when (val result = loadFrom(current, params)) {
                is PagingSource.LoadResult.Page -> {
                    pages.add(result)
                    publish(append = LoadState.NotLoading(result.nextKey == null))
                }
                is PagingSource.LoadResult.Error -> publish(append = LoadState.Error(result.throwable))
                is PagingSource.LoadResult.Invalid -> current.invalidate()
            }
        }
    }

    override fun retry() {
        val states = mutableState.value.loadStates
        when {
            states.refresh is LoadState.Error -> refresh()
            states.append is LoadState.Error -> {
                publish(append = LoadState.NotLoading(false))
                append()
            }
        }
    }

    private suspend fun loadFrom(
        pagingSource: PagingSource<Key, Value>,
        params: PagingSource.LoadParams<Key>,
    ): PagingSource.LoadResult<Key, Value> = try {
        withContext(Dispatchers.IO) { pagingSource.load(params) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        PagingSource.LoadResult.Error(e)
    }

    private fun publish(
        refresh: LoadState = mutableState.value.loadStates.refresh,
        append: LoadState = mutableState.value.loadStates.append,
    ) {
        // Prepend is always NotLoading(true) in this stub, unlike the library, where it stays
        // NotLoading(false) while the first page has a prevKey and earlier pages can still load.
        val states = LoadStates(refresh, LoadState.NotLoading(true), append)
        mutableState.value = PagingSnapshot(pages.flatMap { it.data }, CombinedLoadStates(states))
    }
}
