/*
 * Fetches one page through the subclass's getList and, on success, merges it into the shared
 * ListState on the main dispatcher, so the list is changed only on that thread; a failed response
 * leaves state untouched.
 */
package app.ui.list

import app.core.scopes.ScopeDefaults
import app.map.repo.Resource
import app.map.repo.ResultStatus
import com.zaltario.repo.model.PageData
import com.zaltario.repo.model.PageParam
import kotlinx.coroutines.withContext

abstract class ListSource<T> constructor(state: ListState<T> = ListState()) {
    var state: ListState<T>

    init {
        this.state = state
    }

    suspend fun loadPage(param: PageParam): Resource<PageData<T>> {
        val response = (this as ListSourceImpl<T>).getList(param)
        if (response.status == ResultStatus.SUCCESS) {
            // 在主线程更新列表状态
            withContext(ScopeDefaults.mainDispatcher) {
                // Page 1 replaces the list. After loading page 3, pageNumber becomes 4, and a
                // missing hasMore counts as true.
                if (param.pagenumber == 1) {
                    state.list.clear()
                }
                val list = response.data?.list ?: emptyList()
                state.list.addAll(list)
                state.pageNumber = param.pagenumber + 1
                state.hasMore = response.data?.hasMore ?: true
            }
        }
        return response
    }
}
