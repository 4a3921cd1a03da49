package app.ui.list;

import android.view.View;

import com.zaltario.ui.rv.ErrorView;

/**
 * The retry button's click: hands it to the ErrorView's listener, if one is set.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final ErrorView errorView;

    public RetryClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after this is attached still gets the
        // click. A null listener drops it.
        ErrorView.RetryListener listener = errorView.getListener();
        if (listener != null) {
            listener.onRetry();
        }
    }
}
