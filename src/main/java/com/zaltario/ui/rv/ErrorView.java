/*
 * Transparent network-error placeholder with a retry button: the constructor inflates net_error,
 * then attaches a RetryClickListener bound to this view to the lazily found retry button. The
 * listener field, set through setListener, is the outward retry hook; ORecycleView registers
 * itself there and forwards retries to its own listener.
 */
package com.zaltario.ui.rv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.CoroutineUtils;
import com.melrenex.family.R;
import app.ui.list.ErrorDescFinder;
import app.ui.list.RetryButtonFinder;
import app.ui.list.RetryClickListener;

import kotlin.Lazy;

public final class ErrorView extends ConstraintLayout {

    public final Lazy descView$delegate = CoroutineUtils.lazy(new ErrorDescFinder(this));

    public RetryListener listener;

    public final Lazy retryButton$delegate = CoroutineUtils.lazy(new RetryButtonFinder(this));

    /**
     * Callback for the retry action; ORecycleView implements it to pass retries on.
     */
    public interface RetryListener {
        void onRetry();
    }

    public final RetryListener getListener() {
        return this.listener;
    }

    public final void setListener(RetryListener retryListener) {
        this.listener = retryListener;
    }

    private final TextView getDesc() {
        Lazy delegate = this.descView$delegate;
        return (TextView) delegate.getValue();
    }

    private final Button getRetry() {
        Lazy delegate = this.retryButton$delegate;
        return (Button) delegate.getValue();
    }

    public ErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.net_error, this);
        setBackgroundColor(Color.TRANSPARENT);
        // getRetry is first called here, after inflation has added the layout's views.
        getRetry().setOnClickListener(new RetryClickListener(this));
    }
}
