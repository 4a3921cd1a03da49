package app.ui;

import com.melrenex.family.R;

/**
 * The layouts of the app.ui namespace (its R.layout, as ViewIds is its R.id).
 */
public final class Layouts {
    public static final int no_result = R.layout.no_result;
    public static final int net_error = R.layout.net_error;
    public static final int list_rv = R.layout.list_rv;
    public static final int list_rv_wrap = R.layout.list_rv_wrap;

    private Layouts() {
    }
}
