package app.list.delegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Used to create ViewHolder instances.
 */
public abstract class ViewHolderFactory<T> {


    /**
     * Creates a new {@link RecyclerView.ViewHolder}.
     *
     * @param parent the ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @return ViewHolder the newly created ViewHolder
     */
    public abstract RecyclerView.ViewHolder createViewHolder(final ViewGroup parent);
}
