// Stand-in replacement for the part of androidx.paging (paging-common) that the app uses: the
// registry serves paging-compose but not paging-common, which it needs. This is a small working
// pager: it loads the first page on refresh and further pages as the list nears its end
// (no prepend, no placeholders, no page dropping).
package androidx.paging

class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = true,
    @JvmField val initialLoadSize: Int = pageSize * 3,
    @JvmField val maxSize: Int = Int.MAX_VALUE,
    @JvmField val jumpThreshold: Int = Int.MIN_VALUE,
) {
    init {
        require(pageSize > 0) { "Page size must be > 0" }
    }
}
