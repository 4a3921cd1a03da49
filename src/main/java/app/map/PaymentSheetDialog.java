/*
 * Bottom sheet that offers two payment areas and, on a tap, closes itself and runs the matching
 * Function0 callback. The callbacks default to the shared NoOpAction instances, so a tap only
 * closes the sheet until a caller assigns onAlipaySelected or onWechatSelected.
 */
package app.map;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrenex.family.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentSheetDialog extends BottomSheetDialogFragment {
    /**
     * Public and reassignable; a tap invokes whatever function is assigned at that moment.
     */
    public Function0<Unit> onAlipaySelected = NoOpAction.NO_OP;
    public Function0<Unit> onWechatSelected = NoOpAction.NO_OP_ALT;
    public View areaAlipay;
    public View areaWechat;

    @Override 
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Touches outside the sheet no longer close it; this call leaves back presses unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131427386, viewGroup, false);
        View alipayView = view.findViewById(R.id.areaAlipay);
        areaAlipay = alipayView;
        View wechatView = view.findViewById(R.id.areaWechat);
        areaWechat = wechatView;
        areaAlipay.setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View clicked) {
                dismiss();
                onAlipaySelected.invoke();
            }
        });
        areaWechat.setOnClickListener(new OnClickListener() { 
            @Override 
            public final void onClick(View clicked) {
                dismiss();
                onWechatSelected.invoke();
            }
        });
        return view;
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
    }
}
