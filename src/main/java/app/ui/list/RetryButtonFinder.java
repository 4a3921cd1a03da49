package app.ui.list;

import app.ui.ViewIds;
import com.zaltario.ui.rv.ErrorView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the retry button of an ErrorView on first use.
 */
public final class RetryButtonFinder extends Lambda implements Function0 {
    public final ErrorView view;

    public RetryButtonFinder(ErrorView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // The lookup is repeated on each invoke and gives null when no descendant has this id.
        return view.findViewById(ViewIds.retry);
    }
}
