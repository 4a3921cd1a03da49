package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import app.live.SingleEventLiveData;

public class ConfirmDialogFragment extends DialogFragment {

    public MutableLiveData<Boolean> resultLiveData = new SingleEventLiveData<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(r(), R.style.confirm_dialog_theme);
        boolean cancelable = f_4.getBoolean("cancel", true);
        builder.a.m = cancelable;
        builder.a.h = f_4.getString("desc", "");
        if (f_4.getBoolean("cancel", true)) {
            int cancelText = R.string.dialog_cancel;
            DialogInterface.OnClickListener cancelListener = this::onCancelClicked;
            AlertController.b_2 params = builder.a;
            params.k = params.a.getText(cancelText);
            builder.a.l = cancelListener;
        }

        int okText = R.string.dialog_ok;
        DialogInterface.OnClickListener okListener = this::onConfirmClicked;
        AlertController.b_2 params = builder.a;
        params.i = params.a.getText(okText);
        builder.a.j = okListener;
        Dialog dialog = builder.a();
        dialog.setCanceledOnTouchOutside(f_4.getBoolean("cancel_outside", true));
        if (!f_4.getBoolean("cancel_outside", true)) {
            dialog.setOnKeyListener((DialogInterface.OnKeyListener) ConsumeKeyListener.instance);
        }

        return (Dialog)dialog;
    }

    public void onConfirmClicked(DialogInterface dialog, int which) {
        resultLiveData.h(Boolean.TRUE);
    }

    public void onCancelClicked(DialogInterface dialog, int which) {
        resultLiveData.h(Boolean.FALSE);
    }

    @Override
    public void b0( Bundle savedInstanceState) {
        super.b0(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        resultLiveData.h(Boolean.FALSE);

    }

    public static boolean consumeKey( DialogInterface dialog,  int keyCode,  KeyEvent event) {
        return true;
    }
}
