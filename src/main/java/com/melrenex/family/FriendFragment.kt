/*
 * Shows a list made of the user's own entry, then one row per friend, with an "add" row when there
 * are no friends. onFriendsLoaded replaces the rows, and onTerminalResult asks for a refresh of
 * the one row whose terminal data has arrived. FriendAdapterDelegate binds each row from data
 * pulled out of the parent fragment's TerminalLoader. Row clicks reach onItemClick through a weak
 * reference, and onItemClick posts an EventBus event. The id Long.MAX_VALUE marks the user's own
 * entry throughout.
 */
package com.melrenex.family

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.net.dp2px
import app.net.load as loadImage
import app.map.location.DEFAULT_LOCATION
import app.map.location.EMPTY_LOCATION
import app.map.location.isLocationValid
import com.zaltario.repo.model.NFriend
import app.map.AMapFragment
import app.map.Terminal
import app.map.TerminalListener
import app.map.TerminalLoader
import app.map.UFriend
import app.ui.BaseListFragment
import app.ui.list.DividerDecoration
import app.ui.list.ListSource
import app.ui.list.ListSourceImpl
import app.ui.list.PagingAdapter
import app.ui.list.ItemClickListener
import com.zaltario.ui.list.RecyclerItemDelegate
import com.zaltario.ui.rv.ORecycleView
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FriendFragment : BaseListFragment<ListItem>(), ItemClickListener, TerminalListener {

    /**
     * Long.MAX_VALUE is the id that onTerminalResult and the row binder check to recognise this
     * entry.
     */
    private val selfItem = UFriend(Long.MAX_VALUE)

    private val listSource by lazy {
        // The list starts with the user's own entry and then the add row. Both list layouts in
        // this class keep the user's own entry at position 0.
        ListSourceImpl(listOf(selfItem, AddItem))
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_friend, container, false)
    }

    override fun setupAdapter(view: ORecycleView?, adapter: PagingAdapter<ListItem>) {
        // Without a context no delegates are added and the list is left unconfigured.
        val context = context ?: return

        // configures adapter
        val delegatesManager = adapter.delegates
        // Throws when the parent fragment is not a TerminalLoader.
        delegatesManager.addDelegate(FriendAdapterDelegate(context, this, parentFragment as TerminalLoader))
        // This delegate matches AddItem by identity, and the friend delegate matches every
        // UFriend, so each row type has exactly one delegate.
        delegatesManager.addDelegate(AddItemDelegate(context, this))

        // configures UIs
        val rv = recyclerView!!
        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val divider = 0xFFEAEAEA.toInt()
        val decoration = DividerDecoration(context, RecyclerView.VERTICAL,
            ColorDrawable(divider)).apply {
                // The divider is 2dp tall.
                customHeight = context.dp2px(2f)
        }
        rv.layoutManager = llm
        rv.addItemDecoration(decoration)
    }

    /**
     * Empty and error states show nothing, because the list always contains at least the user's
     * own entry.
     */
    override fun showEmpty(view: ORecycleView) { }

    override fun showError(view: ORecycleView, s: String?) { }

    override fun getDataSource(): ListSource<ListItem> {
        return listSource
    }

    override fun onTerminalResult(id: Long, terminal: Terminal) {
        val adapter = listAdapter ?: return
        // The user's own row is refreshed at position 0, which relies on selfItem always being
        // first.
        if (id == Long.MAX_VALUE) {
            adapter.notifyItemRangeChanged(0, 1, selfPayload)
        } else {
            val list = adapter.items
            // Finds the row by indexOf on a new UFriend, so a match depends on UFriend's equality.
            // If no row matches, nothing is refreshed.
            val position = list.indexOf(UFriend(id))
            if (position >= 0) {
                // The payload goes to the delegate, which does not read it and rebinds every
                // field.
                adapter.notifyItemRangeChanged(position, 1, friendPayload)
            }
        }
    }

    /**
     * These are created when the fragment is constructed, so they already exist when
     * onTerminalResult first runs.
     */
    private val selfPayload = Any()
    private val friendPayload = Any()

    override fun onItemClick(position: Int, payload: Any?) {
        val list = listAdapter?.items ?: return
        val item = list.getOrNull(position) ?: return
        if(item == AddItem) {
            EventBus.getDefault().post(MainActivity.InviteFriendEvent())
        } else if(item is UFriend) {
            EventBus.getDefault().post(AMapFragment.FocusFriendEvent(item))
        }
    }

    override fun onFriendsLoaded(list: List<NFriend>) {
        val adapter = listAdapter ?: return
        // For example, friends with ids 7 and 9 give [self, UFriend(7), UFriend(9)]. The add row
        // appears only when the list is empty.
        if(list.isEmpty()) {
            adapter.setItems(mutableListOf(selfItem, AddItem), false, false)
        } else {
            val newList = mutableListOf(selfItem)
            newList.addAll(list.map { UFriend(it.uid) })
            adapter.setItems(newList, false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class FriendHolder(
        listener: ItemClickListener,
        loader: TerminalLoader,
        itemView: View
    ): RecyclerView.ViewHolder(itemView) {

        /**
         * The click lambda uses listenerRef, which is declared below. It runs only on a click,
         * after construction has finished.
         */
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // A holder that is being removed has no adapter position, so its clicks are
                // ignored.
                if(position == RecyclerView.NO_POSITION) return@setOnClickListener

                listenerRef.get()?.onItemClick(position, null)
            }
        }

        /**
         * Weak references keep the holder from holding on to the fragment or loader. Once either
         * is collected, clicks or binds are dropped.
         */
        private val listenerRef = WeakReference(listener)

        val labelView by lazy { itemView.findViewById<TextView>(R.id.label) }
        val badgeView by lazy { itemView.findViewById<ImageView>(R.id.badge) }
        val nameView by lazy { itemView.findViewById<TextView>(R.id.nameView) }
        val timeView by lazy { itemView.findViewById<TextView>(R.id.timeView) }
        val avatarView by lazy { itemView.findViewById<ImageView>(R.id.avatar) }
        val statusView by lazy { itemView.findViewById<TextView>(R.id.statusView) }
        /**
         * Each holder has its own formatter, and it uses a fixed US locale.
         */
        val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US) }

        /**
         * Remembers the URL last loaded, so rebinding the same avatar skips loading the image
         * again.
         */
        var avatarUrl: String? = null
        val loaderRef = WeakReference(loader)
    }

    class FriendAdapterDelegate(
        val context: Context,
        val listener: ItemClickListener,
        val loader: TerminalLoader
    ): AbsListItemAdapterDelegate<ListItem, ListItem, FriendHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup): FriendHolder {
            val v = LayoutInflater.from(context).inflate(R.layout.list_item_friend, parent, false)
            // Sets a fixed height of 130dp, which overrides the height given in the layout.
            val height = v.context.dp2px(130f)
            v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            return FriendHolder(listener, loader, v)
        }

        override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean {
            return item is UFriend
        }

        override fun onBindViewHolder(item: ListItem, holder: FriendHolder, payloads: MutableList<Any>) {
            val context = holder.itemView.context ?: return

            if(item !is UFriend) return
            val loader = holder.loaderRef.get() ?: return
            // If no terminal is available, the views are left untouched, and a recycled holder
            // keeps what it showed before.
            val geo = loader.loadTerminal(item.uid) ?: return
            val terminal = geo.extra

            if(holder.nameView.text != terminal?.name) {
                holder.nameView.text = terminal?.name
            }
            if(item.uid == Long.MAX_VALUE) {
                // self item
                holder.statusView.visibility = View.INVISIBLE
            } else {
                holder.statusView.visibility = View.VISIBLE
                // A missing terminal or a null isOnline counts as online, so only an explicit
                // false shows the offline state.
                if(!(terminal?.isOnline?:true)) {
                    holder.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_status_red, 0, 0, 0)
                    holder.statusView.setText(R.string.status_offline)
                    holder.statusView.setTextColor(0xFFE2523F.toInt())
                } else {
                    holder.statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_status_green, 0, 0, 0)
                    holder.statusView.setText(R.string.status_online)
                    holder.statusView.setTextColor(0xFF69BD24.toInt())
                }
            }

            val avatarUrl = terminal?.url
            if(holder.avatarUrl != avatarUrl) {
                holder.avatarView.loadImage(avatarUrl, R.drawable.ic_app_owner_128)
                holder.avatarUrl = avatarUrl
            }

            // handles loading state
            val location = geo.location
            // A time of 0 or an invalid location clears the time text.
            if(location.time == 0L || !location.isLocationValid()) {
                holder.timeView.text = null
            } else {
                holder.timeView.text = holder.dateFormat.format(Date(location.time))
            }
            // These checks compare by identity with the shared location objects. Any other object,
            // even an equal one, takes the address branch.
            if(location === DEFAULT_LOCATION) {
                holder.labelView.text = context.getString(R.string.status_unknown)
                holder.badgeView.setImageResource(R.drawable.ic_location_error)
            } else if(location === EMPTY_LOCATION) {
                holder.labelView.text = context.getString(R.string.status_loading)
                holder.badgeView.setImageResource(R.drawable.ic_location_loading)
            } else if(holder.labelView.text != location.address) {
                holder.labelView.text = location.address
                holder.badgeView.setImageResource(
                    if (location.addressValid) R.drawable.ic_location_ok else R.drawable.ic_location_error)
            }
        }
    }

    class AddItemDelegate(context: Context, listener: ItemClickListener)
        : RecyclerItemDelegate<ListItem>(R.layout.list_item_add, -1, context.dp2px(55f), listener) {
        override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean {
            return item === AddItem
        }
    }
}
