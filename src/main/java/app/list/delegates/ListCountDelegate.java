package app.list.delegates;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;

import java.util.List;

/**
 * A ListDelegate that uses the size of its {@link List} of items as the item count.
 */
public class ListCountDelegate<T extends List<?>> extends AbsDelegationAdapter<T> {


    /**
     * A null items list counts as empty, so an unset list shows zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
