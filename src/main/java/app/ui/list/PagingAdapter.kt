/*
 * Delegates item binding to an AdapterDelegatesManager and asks a listener for the next page when
 * binding nears the end of the list. isLoading is raised before onLoadMore and lowered only by
 * setItems, so no further request fires until the caller delivers results.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** 分页列表适配器：绑定到接近底部的条目时通知监听器加载更多。 */
open class PagingAdapter<T> : ListDelegationAdapter<List<T>>() {

    interface OnLoadMoreListener {
        fun onLoadMore(position: Int)
    }

    private var loadMoreEnabled = true
    private var threshold = 3 // 距离底部阈值
    private var isLoading = false
    private var hasMore = true
    var listener: OnLoadMoreListener? = null

    /** 条目类型的委托管理器，供页面添加条目类型 */
    val delegates: AdapterDelegatesManager<List<T>>
        get() = delegatesManager

    init {
        this.items = mutableListOf() // 可变集合，后续原地修改
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder, null)
        maybeLoadMore(position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads)
        maybeLoadMore(position)
    }

    fun setItems(list: List<T>?,append:Boolean,hasMore: Boolean){
        val data = list ?: emptyList()

        if (append) {
            // The old count is taken before adding, so the insertion notice covers exactly the new
            // rows: 20 old plus 10 new notifies positions 20 to 29.
            val start = itemCount
            (items as MutableList<T>).addAll(data)
            notifyItemRangeInserted(start, data.size)
        } else {
            // 全量刷新
            (items as MutableList<T>).clear()
            (items as MutableList<T>).addAll(data)
            notifyDataSetChanged()
        }
        this.hasMore = hasMore
        isLoading = false
    }

    private fun maybeLoadMore(position: Int) {
        // With 20 items and a threshold of 3, binding position 17 or later triggers a request,
        // provided more pages exist and no load is pending.
        if (loadMoreEnabled && !isLoading && hasMore && position >= itemCount - threshold) {
            isLoading = true
            listener?.onLoadMore(position)
        }
    }
}
