/*
 * Lifecycle owner that can show a progress indicator, which can be cancelable, and hide it again.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwner;

public interface ProgressHost extends LifecycleOwner {

    void showProgress(boolean cancelable);

    void hideProgress();
}
