/*
 * Shared dialog key listener that swallows every key event by returning true.
 * ConfirmDialogFragment sets it when outside dismissal is turned off.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ConsumeKeyListener implements DialogInterface.OnKeyListener {

    public static final ConsumeKeyListener instance = new ConsumeKeyListener();

    private ConsumeKeyListener() {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ConfirmDialogFragment.consumeKey(dialog, keyCode, event);
        return true;
    }
}
