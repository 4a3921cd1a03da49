package app.ui;

import com.melrenex.family.R;

/**
 * The colours of the app.ui namespace (its R.color).
 */
public final class Colors {
    public static final int colorPrimary = R.color.colorPrimary;

    private Colors() {
    }
}
