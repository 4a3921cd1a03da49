package app.crypto;

import android.content.Context;
import android.view.View;

/**
 * A title text with a count beside it.
 */
public class TitleView extends View {
    /**
     * Starts non-null, so a reader needs no null check before any text is set.
     */
    public String text = "";
    public int count;

    public TitleView(Context context) {
        super(context);
    }
}
