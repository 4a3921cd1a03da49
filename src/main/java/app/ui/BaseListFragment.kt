package app.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.repo.ResultStatus
import app.ui.list.ListSource
import app.ui.list.PagingAdapter
import com.zaltario.repo.model.PageParam
import com.zaltario.ui.rv.ORecycleView
import kotlinx.coroutines.launch

/**
 * 列表页：内容布局里的 ORecycleView（id o_recycle_view）配一个分页适配器，
 * 从 [getDataSource] 一页页加载；第 1 页替换列表，之后的页追加，滑到底部附近时加载下一页
 */
abstract class BaseListFragment<T> : BaseFragment() {

    var recyclerView: RecyclerView? = null

    var listAdapter: PagingAdapter<T>? = null

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // The !! throws if the content layout has no o_recycle_view.
        val root = view.findViewById<ORecycleView>(ViewIds.o_recycle_view)!!
        val adapter = PagingAdapter<T>()
        recyclerView = root.recyclerView
        listAdapter = adapter
        // Runs after recyclerView is assigned, because the default implementation sets its layout
        // manager.
        setupAdapter(root, adapter)
        adapter.listener = object : PagingAdapter.OnLoadMoreListener {
            override fun onLoadMore(position: Int) {
                // The next page number is read from the source's state at the moment load-more
                // fires.
                loadPage(root, adapter, getDataSource().state.pageNumber)
            }
        }
        root.recyclerView.adapter = adapter
        // The first page loads right away and replaces whatever the list holds.
        loadPage(root, adapter, 1)
    }

    /**
     * 配置列表和适配器（布局管理器、条目类型），在适配器装到列表上之前调用
     */
    open fun setupAdapter(view: ORecycleView?, adapter: PagingAdapter<T>) {
        recyclerView?.layoutManager = LinearLayoutManager(view?.context)
    }

    /**
     * 第 1 页没有条目
     */
    abstract fun showEmpty(view: ORecycleView)

    /**
     * 加载失败
     */
    abstract fun showError(view: ORecycleView, message: String?)

    abstract fun getDataSource(): ListSource<T>

    private fun loadPage(root: ORecycleView, adapter: PagingAdapter<T>, page: Int) {
        val source = getDataSource()
        // Uses the view's lifecycle scope, so a load still running when the view is destroyed is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            val resp = source.loadPage(PageParam(page, PageParam().pagesize))
            if (resp.status == ResultStatus.SUCCESS) {
                // A page above 1 appends to the list, and page 1 replaces it. An empty list after
                // that shows the empty state.
                adapter.setItems(resp.data?.list, page > 1, source.state.hasMore)
                if (adapter.itemCount == 0) {
                    showEmpty(root)
                } else {
                    root.showContent()
                }
            } else {
                showError(root, resp.message)
            }
        }
    }
}
