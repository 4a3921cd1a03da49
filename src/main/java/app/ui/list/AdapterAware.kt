package app.ui.list

/**
 * 翻页列表停在了哪一页
 */
interface AdapterAware {
    fun onPageSelected(position: Int)
}
