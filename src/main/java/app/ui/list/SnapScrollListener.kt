package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * 跟随 [snapHelper] 吸附到的条目，停下后位置变了就告诉 [target]
 */
class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private val mode: NotifyMode,
    private val target: PageSelectionListener
) : RecyclerView.OnScrollListener() {

    enum class NotifyMode {
        NOTIFY_ON_IDLE
    }

    /**
     * This starts at NO_POSITION, so the first idle that finds a snap view always reports.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only idle is reported, so a fling through several items reports just where it stops.
        if (mode == NotifyMode.NOTIFY_ON_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        // Without a layout manager or a snapped view, nothing is reported and the last position is
        // kept.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            target.onPageSelected(position)
        }
    }
}
