package app.ui.list

/**
 * 列表的分页状态：已加载的条目、下一页的页码和是否还有下一页
 */
class ListState<T> {
    val list: MutableList<T> = mutableListOf()
    /**
     * This is the next page to request: 1 before any load, and 3 after pages 1 and 2 are loaded.
     */
    var pageNumber: Int = 1
    var hasMore: Boolean = true
}
