/*
 * Handles taps on UnlockFragment. Action 0 starts a purchase for the selected product, action 1
 * opens the agreement page, and action 2 toggles acceptance on the agreement row. A purchase logs
 * an analytics event and a tracking event before showing ProductDialogAction. Toggling re-checks
 * whether the unlock button is enabled and swaps the radio icon.
 */
package app.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.analytics2.AnalyticsHub;
import app.net.CoroutineUtils;

import com.zaltario.repo.model.ProductItem;
import com.melrenex.family.R;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UnlockClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    // An unknown action code throws a NullPointerException.
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                // The row's selected state is the acceptance flag that updateUnlockButton reads,
                // so it must flip before that call.
                view.setSelected(!view.isSelected());
                ((UnlockFragment) target).updateUnlockButton();
                // The icon is chosen from the new selected state.
                int radioIcon = view.isSelected() ? 2131558446 : 2131558445;
                ((ImageView) ((UnlockFragment) target).findCachedView(R.id.radio)).setImageResource(radioIcon);
                return;
            }
            CoroutineUtils.openUrl(((UnlockFragment) target).getContext(), "http://www.vendor-site.example/position/Agreement.html");
            return;
        }
        UnlockFragment fragment = (UnlockFragment) target;
        if (fragment.selectedIndex < 0) {
            List<ProductItem> products = fragment.products;
            if (products == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productList");
                throw null;
            }
            if (products.size() <= ((UnlockFragment) target).selectedIndex) {
                return;
            }
        }
        UnlockFragment unlockFragment = (UnlockFragment) target;
        List<ProductItem> products = unlockFragment.products;
        if (products == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productList");
            throw null;
        }
        ProductItem item = products.get(unlockFragment.selectedIndex);
        if (unlockFragment.selectedIndex >= 0) {
            Integer productID = item.getProductID();
            // A product without an ID is reported to analytics as 0.
            int productId = productID != null ? productID.intValue() : 0;
            AnalyticsHub.trackEventWithParams("click_pay", new PlanArgumentSetter(productId));
            Tracking.setEvent("event_2");
            Context context = unlockFragment.getContext();
            // Without a context the events are still sent, but no dialog opens.
            if (context != null) {
                new ProductDialogAction(unlockFragment, item).invoke(context);
            }
        }
    }

    public UnlockClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
