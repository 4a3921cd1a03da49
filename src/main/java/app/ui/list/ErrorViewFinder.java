package app.ui.list;

import app.ui.ViewIds;
import com.zaltario.ui.rv.ORecycleView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the error placeholder of an ORecycleView on first use.
 */
public final class ErrorViewFinder extends Lambda implements Function0 {
    public final ORecycleView view;

    public ErrorViewFinder(ORecycleView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // The lookup runs again on every call. It returns null if the ORecycleView has no
        // descendant with this id.
        return view.findViewById(ViewIds.error_view);
    }
}
