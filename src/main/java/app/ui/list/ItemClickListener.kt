package app.ui.list

/**
 * 列表条目的点击
 */
interface ItemClickListener {
    /**
     * position is the adapter position at click time. payload may be null, and
     * RecyclerItemDelegate always passes null.
     */
    fun onItemClick(position: Int, payload: Any?)
}
