package app.ui.list;

import app.ui.ViewIds;
import com.zaltario.ui.rv.ORecycleView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the empty placeholder of an ORecycleView on first use.
 */
public final class EmptyViewFinder extends Lambda implements Function0 {
    public final ORecycleView view;

    public EmptyViewFinder(ORecycleView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Returns null if there is no child with id empty_view. The lookup runs again on every
        // invoke.
        return view.findViewById(ViewIds.empty_view);
    }
}
