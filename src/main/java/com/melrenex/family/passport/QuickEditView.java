/*
 * Wraps an input field and a delete icon inflated from one layout, both resolved lazily on first
 * use. The constructor attaches QuickEditWatcher to the field's text changes, tints the icon grey
 * and gives it a QuickEditClearListener click handler. Both helpers receive this view.
 */
package com.melrenex.family.passport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.CoroutineUtils;
import app.passport.coroutine.QuickEditClearListener;
import app.passport.coroutine.QuickEditDeleteViewProvider;
import app.passport.coroutine.QuickEditTextProvider;
import app.passport.coroutine.QuickEditWatcher;

import kotlin.Lazy;

public final class QuickEditView extends ConstraintLayout {
    private final Lazy edit = CoroutineUtils.lazy(new QuickEditTextProvider(this));
    private final Lazy delete = CoroutineUtils.lazy(new QuickEditDeleteViewProvider(this));


    public QuickEditView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Must run before getEdit and getDelete below so that the lazily resolved children already
        // exist.
        View.inflate(context, 2131427431, this);
        TextView edit = getEdit();
        edit.addTextChangedListener(new QuickEditWatcher(this));
        ImageView delete = getDelete();
        // 0xFF666666 is an opaque mid grey as an ARGB int, used as the only tint for every state
        // of the icon.
        delete.setImageTintList(ColorStateList.valueOf(0xFF666666));
        getDelete().setOnClickListener(new QuickEditClearListener(this));
    }

    /**
     * Static accessor that lets other classes reach the private delete icon.
     */
    public static final ImageView deleteOf(QuickEditView view) {
        return view.getDelete();
    }

    public final EditText getEdit() {
        return (EditText) edit.getValue();
    }

    private final ImageView getDelete() {
        return (ImageView) delete.getValue();
    }
}
