package app.list.delegates;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A delegate implementation that knows how to render views for items in a list at a specified position.
 */
public abstract class ListItemDelegate<I extends T, T, VH extends RecyclerView.ViewHolder> extends ViewHolderFactory<List<T>> {


    /**
     * Binds the item to the given {@link RecyclerView.ViewHolder}.
     *
     * @param item     the data for the item being rendered
     * @param holder   the ViewHolder to bind
     * @param payloads a list of merged payloads for partial binding
     */
    public abstract void bindViewHolder(final I item, final VH holder,
                                        final List<Object> payloads);

    /**
     * Determines whether this delegate is responsible for rendering views for an
     * item in data set.
     *
     * @param item      the data for the item for which views are being rendered
     * @param items     the full list of items in the data set
     * @param listIndex the index of the item in the list of items
     * @return true if this delegate is responsible for rendering the item
     */
    public abstract boolean isForItemType(final T item, final List<T> items, final int listIndex);
}
