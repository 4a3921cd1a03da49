/*
 * Click listener that empties a QuickEditView's EditText, but only while the view's delete icon is
 * VISIBLE.
 */
package app.passport.coroutine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrenex.family.passport.QuickEditView;

public final class QuickEditClearListener implements View.OnClickListener {

    public final QuickEditView quickEditView;

    @Override
    public final void onClick(View view) {
        //删除
        ImageView delete = QuickEditView.deleteOf(quickEditView);
        // A tap on the hidden icon leaves the text unchanged.
        if (delete.getVisibility() == View.VISIBLE) {
            EditText edit = quickEditView.getEdit();
            // Passing null sets empty text. Where QuickEditWatcher watches this EditText, it then
            // makes the icon INVISIBLE, so a second tap does nothing.
            edit.setText(null);
        }
    }

    public QuickEditClearListener(QuickEditView quickEditView) {
        this.quickEditView = quickEditView;
    }
}
