/*
 * Transparent placeholder for an empty list: the constructor inflates the no_result layout into
 * this view. The description text and image are held as lazy values built from finder objects and
 * are resolved on first access through the private getters.
 */
package com.zaltario.ui.rv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.CoroutineUtils;
import com.melrenex.family.R;
import app.ui.list.EmptyDescFinder;
import app.ui.list.EmptyImageFinder;

import kotlin.Lazy;

public final class EmptyView extends ConstraintLayout {
    public final Lazy desc$delegate = CoroutineUtils.lazy(new EmptyDescFinder(this));

    public final Lazy image$delegate = CoroutineUtils.lazy(new EmptyImageFinder(this));

    private final TextView getDesc() {
        Lazy delegate = this.desc$delegate;
        return (TextView) delegate.getValue();
    }

    private final ImageView getImage() {
        Lazy delegate = this.image$delegate;
        return (ImageView) delegate.getValue();
    }

    public EmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating in the constructor puts the layout's children in place before any lazy getter
        // can run.
        View.inflate(context, R.layout.no_result, this);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
