package app.ui;

import com.melrenex.family.R;

/**
 * The styleables of the app.ui namespace (its R.styleable).
 */
public final class Styleables {
    public static final int[] ORecycleView = R.styleable.ORecycleView;
    public static final int ORecycleView_wrap_height = R.styleable.ORecycleView_wrap_height;

    private Styleables() {
    }
}
