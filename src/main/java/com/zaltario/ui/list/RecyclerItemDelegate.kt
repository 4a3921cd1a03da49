package com.zaltario.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ItemClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.lang.ref.WeakReference

/**
 * A row that only shows a fixed layout: it is inflated at the given width and height, and a click
 * on it goes to the listener with the row's position. Subclasses say which items it shows.
 */
abstract class RecyclerItemDelegate<T : Any>(
    private val layoutId: Int,
    private val width: Int,
    private val height: Int,
    listener: ItemClickListener
) : AbsListItemAdapterDelegate<T, T, RecyclerView.ViewHolder>() {

    /**
     * The listener is held weakly so rows don't keep it alive. Once it is collected, clicks are
     * dropped.
     */
    private val listenerRef = WeakReference(listener)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Plain params holding only width and height replace those inflated against parent, so
        // margins from the layout are not kept. MATCH_PARENT and WRAP_CONTENT are accepted.
        view.layoutParams = ViewGroup.LayoutParams(width, height)
        val holder = object : RecyclerView.ViewHolder(view) {}
        view.setOnClickListener {
            // The position is read at click time because the row may have moved since binding.
            // NO_POSITION means the row is being removed or is not laid out yet.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            listenerRef.get()?.onItemClick(position, null)
        }
        return holder
    }

    /**
     * There is nothing to bind: the layout is fixed and does not depend on the item.
     */
    override fun onBindViewHolder(item: T, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
    }
}
