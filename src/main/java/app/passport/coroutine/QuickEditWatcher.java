/*
 * Text watcher that keeps a QuickEditView's delete icon in step with its text, showing the icon
 * when there is text and hiding it when the text is empty. Only afterTextChanged does any work.
 */
package app.passport.coroutine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.melrenex.family.passport.QuickEditView;

/**
 * 监听
 */
public final class QuickEditWatcher implements TextWatcher {

    public final QuickEditView quickEditView;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ImageView delete = QuickEditView.deleteOf(quickEditView);
        String str = s != null ? s.toString() : null;
        // Null and zero-length text both count as empty. For example, "a" gives VISIBLE and ""
        // gives INVISIBLE, which hides the icon but keeps its layout space.
        boolean empty = str == null || str.length() == 0;
        delete.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    public QuickEditWatcher(QuickEditView quickEditView) {
        this.quickEditView = quickEditView;
    }
}
