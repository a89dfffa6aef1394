// Stand-in replacement for the part of androidx.paging (paging-common) that the app uses: the
// registry serves paging-compose but not paging-common, which it needs. This is a small working
// pager: it loads the first page on refresh and further pages as the list nears its end
// (no prepend, no placeholders, no page dropping).
package androidx.paging

/** The state of one direction of loading. */
sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun toString(): String = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
        override fun equals(other: Any?): Boolean =
            other is NotLoading && other.endOfPaginationReached == endOfPaginationReached
        override fun hashCode(): Int = endOfPaginationReached.hashCode()
    }

    object Loading : LoadState(false) {
        override fun toString(): String = "Loading"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun toString(): String = "Error(error=$error)"
    }
}

/** The states of refresh, prepend and append for one source. */
data class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    companion object {
        internal val IDLE = LoadStates(
            LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)
        )
    }
}

/** The load states as a list sees them. */
class CombinedLoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
    val source: LoadStates,
    val mediator: LoadStates? = null,
) {
    constructor(source: LoadStates) : this(source.refresh, source.prepend, source.append, source, null)

    override fun toString(): String = "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
}
