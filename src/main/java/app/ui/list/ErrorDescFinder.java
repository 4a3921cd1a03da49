package app.ui.list;

import app.ui.ViewIds;
import com.zaltario.ui.rv.ErrorView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the text of an ErrorView (its desc child) on first use.
 */
public final class ErrorDescFinder extends Lambda implements Function0 {
    /**
     * Each call repeats the lookup and returns null when no descendant has this id, so caching is
     * up to the caller.
     */
    public final ErrorView view;

    public ErrorDescFinder(ErrorView view) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return view.findViewById(ViewIds.desc);
    }
}
