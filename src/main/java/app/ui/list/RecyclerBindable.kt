package app.ui.list

/**
 * 列表条目的点击
 */
interface RecyclerBindable {
    fun onItemClick(position: Int, payload: Any?)
}
