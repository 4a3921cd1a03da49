package app.ui.list;

import app.ui.ViewIds;
import com.zaltario.ui.rv.EmptyView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the text of an EmptyView (its desc child) on first use.
 */
public final class EmptyDescFinder extends Lambda implements Function0 {
    public final EmptyView view;

    public EmptyDescFinder(EmptyView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // Returns null if there is no child with id desc. The lookup runs again on every invoke.
        return view.findViewById(ViewIds.desc);
    }
}
