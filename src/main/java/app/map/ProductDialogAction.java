/*
 * Function1 over a Context that reads the uid and user name from AccountManager's user manager,
 * builds a PaymentSheetDialog and shows it on the fragment's activity under the tag "Dialog". The
 * two selection callbacks are PaymentOptionAction instances that differ only in their first
 * argument, 0 or 1. It throws when the context is null or the fragment has no activity.
 */
package app.map;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountManager;

import com.zaltario.repo.model.ProductItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the payment sheet for item. Both options get the signed-in user's id and user name.
 */
public final class ProductDialogAction extends Lambda implements Function1 {
    public ProductDialogAction(UnlockFragment fragment, ProductItem item) {
        super(1);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Object invoke(Object obj) {
        Context it = (Context) obj;
        if (it != null) {
            // The uid becomes its decimal string, for example 42 gives "42".
            String id = String.valueOf(AccountManager.getUserManager(it).getState().userInfo.uid);
            String userName = AccountManager.getUserManager(it).getUserName();
            PaymentSheetDialog dialog = new PaymentSheetDialog();
            dialog.onAlipaySelected = new PaymentOptionAction(0, this, id, userName);
            dialog.onWechatSelected = new PaymentOptionAction(1, this, id, userName);
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                dialog.show(activity.getSupportFragmentManager(), "Dialog");
                return Unit.INSTANCE;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }


    public final UnlockFragment fragment;

    /**
     * Product the sheet is for; the option actions get it through this action.
     */
    public final ProductItem item;
}
