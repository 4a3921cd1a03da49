/*
 * List container that stacks a RecyclerView with empty and error placeholders. The constructor
 * picks the list_rv or list_rv_wrap layout from the wrap_height attribute, inflates it, and
 * registers itself as the error view's retry listener. A retry tap goes from ErrorView through
 * onRetry here to the listener a caller set. showContent makes the list visible and hides both
 * placeholders. The three child views are lazy values resolved on first access.
 */
package com.zaltario.ui.rv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.net.CoroutineUtils;
import com.melrenex.family.R;
import app.ui.list.EmptyViewFinder;
import app.ui.list.ErrorViewFinder;
import app.ui.list.RecyclerViewFinder;

import kotlin.Lazy;

public final class ORecycleView extends ConstraintLayout implements ErrorView.RetryListener {

    public final Lazy emptyView$delegate = CoroutineUtils.lazy(new EmptyViewFinder(this));

    public final Lazy errorView$delegate = CoroutineUtils.lazy(new ErrorViewFinder(this));

    /**
     * Outer retry hook; while it is null, onRetry does nothing.
     */
    public ErrorView.RetryListener listener;

    public final Lazy recyclerView$delegate = CoroutineUtils.lazy(new RecyclerViewFinder(this));

    public final RecyclerView getRecyclerView() {
        Lazy delegate = this.recyclerView$delegate;
        return (RecyclerView) delegate.getValue();
    }

    private final ErrorView getError() {
        Lazy delegate = this.errorView$delegate;
        return (ErrorView) delegate.getValue();
    }

    private final EmptyView getEmpty() {
        Lazy delegate = this.emptyView$delegate;
        return (EmptyView) delegate.getValue();
    }

    public final ErrorView.RetryListener getListener() {
        return this.listener;
    }

    public final void setListener(ErrorView.RetryListener retryListener) {
        this.listener = retryListener;
    }

    @Override
    public void onRetry() {
        // Read once into a local, so the null check and the call use the same listener.
        ErrorView.RetryListener retryListener = this.listener;
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * The list is shown and both placeholders are removed from layout.
     */
    public final void showContent() {
        getRecyclerView().setVisibility(View.VISIBLE);
        ViewGroup empty = getEmpty();
        empty.setVisibility(View.GONE);
        ViewGroup error = getError();
        error.setVisibility(View.GONE);
    }

    public ORecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ORecycleView);
        int layoutId = 0;
        // Defaults to false when the attribute is absent, which selects list_rv.
        boolean wrapHeight = attributes.getBoolean(R.styleable.ORecycleView_wrap_height, false);
        // Recycled right after the single read; the styled attributes must not be touched after
        // this.
        attributes.recycle();
        if (!wrapHeight) {
            layoutId = R.layout.list_rv;
        } else {
            layoutId = R.layout.list_rv_wrap;
        }
        View.inflate(context, layoutId, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The error placeholder's retry comes here and goes on to this view's listener.
        getError().setListener(this);
    }
}
