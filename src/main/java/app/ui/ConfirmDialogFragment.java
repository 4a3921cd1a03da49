/*
 * Yes/no dialog set up by its arguments. desc is the message. cancel controls Back cancelling and
 * whether there is a Cancel button. cancel_outside controls dismissal on an outside touch and the
 * blocking of keys. The answer is published on resultLiveData: true for OK, false for Cancel or
 * any cancellation. Being single-event LiveData, it gives each answer to one observer once. Each
 * requireArguments call throws if the fragment has no arguments.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import app.live.SingleEventLiveData;
import com.melrenex.family.R;

public class ConfirmDialogFragment extends DialogFragment {

    public MutableLiveData<Boolean> resultLiveData = new SingleEventLiveData<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.confirm_dialog_theme);
        // Both cancel lookups default to true, so when the key is missing the dialog can be
        // cancelled and has a Cancel button.
        boolean cancelable = requireArguments().getBoolean("cancel", true);
        builder.setCancelable(cancelable);
        builder.setMessage(requireArguments().getString("desc", ""));
        if (requireArguments().getBoolean("cancel", true)) {
            int cancelText = R.string.dialog_cancel;
            DialogInterface.OnClickListener cancelListener = this::onCancelClicked;
            builder.setNegativeButton(cancelText, cancelListener);
        }

        int okText = R.string.dialog_ok;
        DialogInterface.OnClickListener okListener = this::onConfirmClicked;
        builder.setPositiveButton(okText, okListener);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(requireArguments().getBoolean("cancel_outside", true));
        // With cancel_outside false, the listener consumes every key, Back included, so only the
        // buttons can close the dialog.
        if (!requireArguments().getBoolean("cancel_outside", true)) {
            dialog.setOnKeyListener(ConsumeKeyListener.instance);
        }

        return dialog;
    }

    public void onConfirmClicked(DialogInterface dialog, int which) {
        resultLiveData.setValue(Boolean.TRUE);
    }

    public void onCancelClicked(DialogInterface dialog, int which) {
        resultLiveData.setValue(Boolean.FALSE);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        resultLiveData.setValue(Boolean.FALSE);

    }

    /**
     * Reports every key as handled. ConsumeKeyListener calls it but returns true itself in any
     * case.
     */
    public static boolean consumeKey( DialogInterface dialog,  int keyCode,  KeyEvent event) {
        return true;
    }
}
