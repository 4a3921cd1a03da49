/*
 * Base for confirm dialogs that cannot be cancelled. It binds a title, a message and two buttons
 * from one layout and reports the host's choice. On attach, the host Context is cast to Callbacks.
 * The positive button calls onConfirm and the dismiss button calls onDismiss, and each then closes
 * the dialog. Subclasses implement onDismissed, which runs whenever the dialog view is torn down.
 */
package app.map;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.net.CoroutineUtils;

import com.melrenex.family.R;

public abstract class BaseConfirmDialog extends DialogFragment {
    /**
     * Set from the host Context in onAttach, yet both click handlers still null-check it before
     * calling.
     */
    public Callbacks listener;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button dismissButton;

    public abstract void onDismissed();

    @Override 
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callbacks makes this cast throw ClassCastException.
        listener = (Callbacks) context;
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only ways out.
        setCancelable(false);
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        // Called on every view teardown, and both button handlers lead here through dismiss().
        onDismissed();
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Window setup is skipped when the dialog or its window is null, for example when
                // no dialog is being shown.
                CoroutineUtils.setupDialogWindow(window);
            }
        }
        // With attachToRoot false the view is not attached to viewGroup here, even when
        // it is non-null.
        View view = layoutInflater.inflate(2131427426, viewGroup, false);
        // Only looked up here; this class sets no text on either view.
        titleView = (TextView) view.findViewById(R.id.dialog_textview1);
        messageView = (TextView) view.findViewById(R.id.dialog_textview2);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View clicked) {
                Callbacks callbacks = listener;
                if (callbacks != null) {
                    callbacks.onConfirm();
                }
                dismiss();
            }
        });
        dismissButton = (Button) view.findViewById(R.id.dismissButton);
        dismissButton.setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View clicked) {
                Callbacks callbacks = listener;
                if (callbacks != null) {
                    callbacks.onDismiss();
                }
                dismiss();
            }
        });
        return view;
    }

}
