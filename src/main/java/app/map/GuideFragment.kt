/*
 * Shows a three-page image guide in a recycler list, with a dot indicator kept in step. The pages
 * are a fixed list of drawable ids held in a ListSourceImpl. The adapter delegate draws each id as
 * a full-size image, and each holder reports taps back to this fragment. A tap moves to the next
 * page, and a tap on the last page posts Unit to a view model shared with the activity.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.net.putUserBoolean
import app.ui.SnapRecyclerBinder
import app.ui.list.ListSource
import app.ui.list.ListSourceImpl
import app.ui.list.PagingAdapter
import app.ui.list.ItemClickListener
import com.zaltario.ui.rv.ORecycleView
import com.melrenex.family.GuideActivity
import com.melrenex.family.R
import com.rd.PageIndicatorView
import java.lang.ref.WeakReference

class GuideFragment : SnapRecyclerBinder<Int>(), ItemClickListener {
    private val pageIds = ListSourceImpl(listOf(
        R.drawable.guide_1,
        R.drawable.guide_2,
        R.drawable.guide_3
    ))
    /**
     * The view model is scoped to the activity, so the activity and this fragment get the same
     * instance; activity!! throws if this is resolved while detached.
     */
    private val viewModel by viewModels<GuideActivity.PermissionViewModel>({ activity!! })
    /**
     * Looked up on first use and then cached, so the first access must come after the view exists.
     */
    private val pageIndicator by lazy {
        view!!.findViewById<PageIndicatorView>(R.id.pageIndicator)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash_guide, container, false)
    }

    override fun setupAdapter(view: ORecycleView?, adapter: PagingAdapter<Int>) {
        super.setupAdapter(view, adapter)
        recyclerView?.setHasFixedSize(true)

        adapter.delegates.addDelegate(GuideAdapterDelegate(this))

        // The dot count follows the page list, three here; the next line marks the guide as seen
        // as soon as the list is set up.
        pageIndicator.count = pageIds.state.list.size
        // don't show the guide again
        context!!.putUserBoolean(Long.MAX_VALUE, "Guide", "show", false)
    }

    override fun showEmpty(view: ORecycleView) {
    }

    override fun showError(view: ORecycleView, message: String?) {
    }

    override fun getDataSource(): ListSource<Int> {
        return pageIds
    }

    override fun onItemClick(position: Int, payload: Any?) {
        // Taps that arrive after the fragment is detached are ignored.
        activity ?: return
        // With three pages, a tap on position 2 finishes the guide, while a tap on 0 scrolls to
        // page 1 and selects dot 1.
        if (position == pageIds.state.list.size - 1) {
            // last item
            viewModel.resultLiveData.value = Unit
        } else {
            recyclerView?.smoothScrollToPosition(position + 1)
            pageIndicator.setSelected(position + 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the indicator in step when the user swipes instead of tapping.
     */
    override fun onPageSelected(position: Int) {
        pageIndicator.setSelected(position)
    }

    class GuideAdapterDelegate(listener: ItemClickListener) : AbsListItemAdapterDelegate<Int, Int, RecyclerView.ViewHolder>() {
        private val listener = listener

        /**
         * This is the only delegate added, so it claims every item.
         */
        override fun isForViewType(item: Int, items: MutableList<Int>, position: Int): Boolean {
            return true
        }

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = GuideItemView(parent.context)
            return GuideItemHolder(listener, view)
        }

        override fun onBindViewHolder(item: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
            (viewHolder as GuideItemHolder).itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            with(viewHolder.itemView as GuideItemView) {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Each item is a drawable resource id.
                setImageResource(item)
            }
        }
    }

    class GuideItemHolder(listener: ItemClickListener, itemView: GuideItemView) : RecyclerView.ViewHolder(itemView) {
        /**
         * Held weakly so that a holder kept by the recycler does not keep the fragment alive.
         */
        private val listenerRef = WeakReference<ItemClickListener>(listener)
        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the holder is being removed or waits for
                // layout, so those taps are dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listenerRef.get()?.onItemClick(adapterPosition, null)
            }
        }
    }
}
