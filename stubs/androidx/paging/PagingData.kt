// Stand-in replacement for the part of androidx.paging (paging-common) that the app uses: the
// registry serves paging-compose but not paging-common, which it needs. This is a small working
// pager: it loads the first page on refresh and further pages as the list nears its end
// (no prepend, no placeholders, no page dropping).
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn

/** What a list shows at one moment: the loaded items and the load states. */
class PagingSnapshot<T : Any>(val items: List<T>, val loadStates: CombinedLoadStates)

/** Drives loading for one PagingData; the list attaches it to its coroutine scope. */
interface PagingController<T : Any> {
    val state: StateFlow<PagingSnapshot<T>>
    fun attach(scope: CoroutineScope)
    fun loadAround(index: Int)
    fun refresh()
    fun retry()
}

/** A stream of pages, as the list collects it. */
class PagingData<T : Any>(val controller: PagingController<T>) {
    companion object {
        @JvmStatic
        fun <T : Any> empty(): PagingData<T> = from(emptyList())

        /** A fixed list that never loads more. */
        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(StaticController(data))
    }

    private class StaticController<T : Any>(data: List<T>) : PagingController<T> {
        override val state: StateFlow<PagingSnapshot<T>> = MutableStateFlow(
            PagingSnapshot(
                data,
                CombinedLoadStates(
                    LoadStates(LoadState.NotLoading(true), LoadState.NotLoading(true), LoadState.NotLoading(true))
                )
            )
        )

        override fun attach(scope: CoroutineScope) = Unit
        override fun loadAround(index: Int) = Unit
        override fun refresh() = Unit
        override fun retry() = Unit
    }
}

/** Keeps the latest PagingData (and what it has loaded) for new collectors while scope lives. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)
