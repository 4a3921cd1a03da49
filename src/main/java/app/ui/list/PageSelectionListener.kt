package app.ui.list

/**
 * 翻页列表停在了哪一页
 */
interface PageSelectionListener {
    /**
     * SnapScrollListener calls this only when the snapped adapter position differs from the last
     * one it reported.
     */
    fun onPageSelected(position: Int)
}
