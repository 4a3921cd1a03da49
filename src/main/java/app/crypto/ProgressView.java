package app.crypto;

import android.content.Context;
import android.view.View;

/**
 * A bar that shows progress from origin.
 */
public class ProgressView extends View {
    public int origin;
    public int progress;

    public ProgressView(Context context) {
        super(context);
    }

    /**
     * Called once the view has a size, before it is redrawn with a new progress.
     */
    public void recalculate() {
        // requestLayout schedules a new measure and layout pass before the next draw.
        requestLayout();
    }
}
