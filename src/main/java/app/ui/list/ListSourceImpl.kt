package app.ui.list

import app.map.repo.Resource
import app.map.repo.ResultStatus
import com.zaltario.repo.model.PageData
import com.zaltario.repo.model.PageParam

/**
 * 固定条目的数据源：状态一开始就装着这些条目，加载时整张列表是唯一的一页
 */
open class ListSourceImpl<T>(private val items: List<T>) : ListSource<T>(ListState<T>().also { it.list.addAll(items) }) {

    // param is not read: every page number gets the same full list, so loading page 2 appends the
    // items a second time.
    open suspend fun getList(param: PageParam): Resource<PageData<T>> {
        return Resource(ResultStatus.SUCCESS, PageData(items, true), "")
    }
}
