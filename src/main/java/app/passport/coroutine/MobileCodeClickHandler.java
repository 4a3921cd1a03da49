/*
 * Click listener that forwards a tap to the MobileCodeEditView's TipListener through onTipClick,
 * unless the view's job field is set.
 */
package app.passport.coroutine;

import android.view.View;

import com.melrenex.family.passport.MobileCodeEditView;

public final class MobileCodeClickHandler implements View.OnClickListener {

    public final MobileCodeEditView editView;

    @Override
    public final void onClick(View view) {
        // Ignore taps while a code request is still running
        if (editView.job != null) {
            return;
        }
        MobileCodeEditView.TipListener listener = editView.getListener();
        // With no listener registered, the tap does nothing.
        if (listener != null) {
            listener.onTipClick();
        }
    }

    public MobileCodeClickHandler(MobileCodeEditView editView) {
        this.editView = editView;
    }
}
