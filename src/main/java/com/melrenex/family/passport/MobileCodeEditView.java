/*
 * Combines a code input field with a tip text view inflated from one layout, and resolves both
 * child views lazily. A click on the tip goes to MobileCodeClickHandler. A public job slot lets
 * other code run a coroutine tied to the tip, and reset cancels it and puts the tip text back.
 */
package com.melrenex.family.passport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.CoroutineUtils;
import app.passport.coroutine.CodeEditTextProvider;
import app.passport.coroutine.CodeTextViewProvider;
import app.passport.coroutine.MobileCodeClickHandler;

import kotlin.Lazy;
import kotlinx.coroutines.Job;

public final class MobileCodeEditView extends ConstraintLayout {
    /**
     * Assigned from outside; reset cancels it and clears the field.
     */
    public Job job;

    /**
     * Lazy so that each child view is looked up on first access, after the constructor has
     * inflated the layout.
     */
    private final Lazy edit = CoroutineUtils.lazy(new CodeEditTextProvider(this));
    private final Lazy tip = CoroutineUtils.lazy(new CodeTextViewProvider(this));

    public TipListener listener;

    public MobileCodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflation attaches the layout's children to this view and runs before getTip, so the
        // lazy tip is first resolved after its children exist.
        View.inflate(context, 2131427406, this);
        getTip().setOnClickListener(new MobileCodeClickHandler(this));
    }

    /**
     * Static accessor that lets other classes reach the private getTip.
     */
    public static final TextView tipOf(MobileCodeEditView view) {
        return view.getTip();
    }

    private final TextView getTip() {
        return (TextView) tip.getValue();
    }

    public final void reset() {
        Job job = this.job;
        if (job != null) CoroutineUtils.cancelJob(job, null);
        // Clearing the field keeps a second reset from cancelling an already finished job again.
        this.job = null;
        getTip().setText(2131755107);
    }

    public final TipListener getListener() {
        return listener;
    }

    public final void setListener(TipListener tipListener) {
        listener = tipListener;
    }

    public final EditText getEdit() {
        return (EditText) edit.getValue();
    }

    public interface TipListener {
        void onTipClick();
    }
}
