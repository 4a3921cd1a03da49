package app.crypto;

import android.view.View;

/**
 * The controls of a map screen: a progress bar, a title, a panel, an overlay and a ruler.
 */
public class SettingsScreen implements UiController {
    /**
     * None of these fields is set at construction, so each is null until assigned.
     */
    public ProgressView progressView;
    public TitleView titleView;
    public View panelView;
    public View overlayView;
    public View rulerView;

    /**
     * Redraws the title with its current text.
     */
    public void updateTitle() {
    }
}
