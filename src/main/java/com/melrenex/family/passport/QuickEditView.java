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
import app.main.core.passport.QuickDeleteClick;
import app.main.core.passport.QuickDeleteInit;
import app.main.core.passport.QuickEditInit;
import app.main.core.passport.QuickTextWatcher;

import kotlin.Lazy;

/**
 * Text field with a delete button; the watcher and click handler are attached once in the
 * constructor.
 */
public final class QuickEditView extends ConstraintLayout {
    public final Lazy edit = CoroutineUtils.lazyOf(new QuickEditInit(this));
    public final Lazy delete = CoroutineUtils.lazyOf(new QuickDeleteInit(this));


    public QuickEditView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, 2131427431, this);
        TextView edit = getEdit();
        edit.addTextChangedListener(new QuickTextWatcher(this));
        ImageView delete = getDelete();
        // 0xFF666666 is an opaque grey tint for the delete icon.
        delete.setImageTintList(ColorStateList.valueOf(0xFF666666));
        getDelete().setOnClickListener(new QuickDeleteClick(this));
    }

    /**
     * Static accessor so helper classes elsewhere can reach the private delete view.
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
