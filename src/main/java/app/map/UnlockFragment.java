/*
 * Purchase screen. It builds the product list from the inherited savedParcelables, fills up to
 * four fixed item slots with price and description, and tracks the selected slot. The unlock
 * button is enabled only while the agreement row is selected and there are products. Taps go to
 * UnlockClickListener (unlock, agreement link, agreement toggle) or to per-slot listeners that set
 * selectedIndex and repaint. products and itemViews are set in onActivityCreated; refreshSelection
 * or updateUnlockButton called before that throws an uninitialized-property exception. placeOrder
 * sends the order request from the lifecycle scope.
 */
package app.map;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics2.AnalyticsHub;
import app.net.CoroutineUtils;
import app.ui.InflatingFragment;

import com.zaltario.repo.model.PayOrderRequest;
import com.zaltario.repo.model.ProductItem;
import com.melrenex.family.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

public final class UnlockFragment extends InflatingFragment {
    /**
     * Null until onActivityCreated; reading it earlier through the checks below throws.
     */
    public List<ProductItem> products;
    public String title = "解锁功能";
    public Boolean floatingToolbar = true;
    public int layoutId = 2131427387;
    /**
     * The four product slots in layout order; slot i shows products[i].
     */
    public View[] itemViews;
    /**
     * Index of the highlighted product. Its default is 0, so the first product starts preselected.
     */
    public int selectedIndex;
    public HashMap viewCache;

    @Override
    public String getPageTitle() {
        return this.title;
    }

    @Override
    public Boolean getFloatingToolbar() {
        return this.floatingToolbar;
    }

    @Override
    public int getFragmentResId() {
        return this.layoutId;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A null array gives an empty list. Otherwise only ProductItem entries are kept, in their
        // original order.
        Parcelable[] sourceArray = this.savedParcelables;
        List list = sourceArray != null ? new ArrayList() : CollectionsKt.emptyList();
        if (sourceArray != null) {
            for (Parcelable parcelable : sourceArray) {
                if (parcelable instanceof ProductItem) {
                    list.add(parcelable);
                }
            }
        }
        // Must be set before updateUnlockButton and the slot loop, which both read it.
        this.products = list;
        ((Button) findCachedView(R.id.unlock)).setOnClickListener(new UnlockClickListener(0, this));
        ((TextView) findCachedView(R.id.tvProtocolEntry)).setOnClickListener(new UnlockClickListener(1, this));
        LinearLayout protocolLine = (LinearLayout) findCachedView(R.id.protocolLine);
        Intrinsics.checkExpressionValueIsNotNull(protocolLine, "protocolLine");
        // The agreement row starts selected, so the unlock button starts enabled whenever at least
        // one product exists.
        protocolLine.setSelected(true);
        ((LinearLayout) findCachedView(R.id.protocolLine)).setOnClickListener(new UnlockClickListener(2, this));
        updateUnlockButton();
        // There are exactly four slots, so products past the fourth are never shown.
        this.itemViews = new View[]{findCachedView(R.id.firstItem), findCachedView(R.id.secondItem), findCachedView(R.id.thirdItem), findCachedView(R.id.fourthItem)};
        Iterator viewIterator = CoroutineUtils.arrayIterator(this.itemViews);
        Iterator indexedViews = CollectionsKt.withIndex(() -> viewIterator).iterator();
        while (indexedViews.hasNext()) {
            IndexedValue indexedView = (IndexedValue) indexedViews.next();
            final int index = indexedView.getIndex();
            View view = (View) indexedView.getValue();
            List list2 = this.products;
            if (list2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productList");
                throw null;
            } else if (list2.size() <= index) {
                // 8 is View.GONE: slots beyond the list size are hidden, e.g. two products hide
                // the third and fourth slots.
                view.setVisibility(8);
            } else {
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                List list3 = this.products;
                if (list3 != null) {
                    ProductItem productItem = (ProductItem) list3.get(index);
                    View findViewById = view.findViewById(R.id.tvPrice);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "fromItemView.findViewById<TextView>(R.id.tvPrice)");
                    TextView priceView = (TextView) findViewById;
                    View findViewById2 = view.findViewById(R.id.tvDetail);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById2, "fromItemView.findViewById<TextView>(R.id.tvDetail)");
                    TextView detailView = (TextView) findViewById2;
                    Object[] formatArgs = new Object[1];
                    Integer productPrice = productItem.getProductPrice();
                    // Price is stored in cents
                    formatArgs[0] = ((double) (productPrice != null ? productPrice.intValue() : 0)) / 100;
                    // Formatted to two decimals: a price of 1990 becomes 19.9 and shows as
                    // "19.90", and a missing price shows "0.00". The default locale decides the
                    // decimal separator.
                    String format = String.format("%.2f", Arrays.copyOf(formatArgs, 1));
                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
                    priceView.setText(format);
                    detailView.setText(productItem.getProductDesc());
                    // index is captured per slot, so each listener selects its own product.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View clicked) {
                            UnlockFragment fragment = UnlockFragment.this;
                            fragment.selectedIndex = index;
                            fragment.refreshSelection();
                        }
                    });
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("productList");
                    throw null;
                }
            }
        }
        // First paint of the selection, which highlights slot 0 by default.
        refreshSelection();
        AnalyticsHub.trackEvent("show_payment");
    }

    /**
     * The order request runs in the lifecycle scope. requireActivity throws if the fragment is
     * detached when the coroutine runs.
     */
    public static final void placeOrder(UnlockFragment unlockFragment, ProductItem productItem, PayOrderRequest payOrderRequest) {
        if (unlockFragment == null) {
            throw null;
        }
        CoroutineUtils.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(unlockFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, completion) -> PayApiCoroutineKt.placeOrder(unlockFragment.requireActivity(), payOrderRequest, completion));
    }

    /**
     * Repaints all four slots, hidden ones included. The selected slot gets white text (-1 is
     * 0xFFFFFFFF as an ARGB color) and the others get the two fixed colors.
     */
    public final void refreshSelection() {
        int index;
        View[] itemViews = this.itemViews;
        if (itemViews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemList");
            throw null;
        }
        Iterator indexedViews = CollectionsKt.withIndex(() -> CoroutineUtils.arrayIterator(itemViews)).iterator();
        while (indexedViews.hasNext()) {
            IndexedValue indexedView = (IndexedValue) indexedViews.next();
            index = indexedView.getIndex();
            View view = (View) indexedView.getValue();
            View findViewById = view.findViewById(R.id.tvPrice);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "fromItemView.findViewById<TextView>(R.id.tvPrice)");
            TextView priceView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tvDetail);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "fromItemView.findViewById<TextView>(R.id.tvDetail)");
            TextView detailView = (TextView) findViewById2;
            // A selectedIndex outside 0..3 leaves every slot unselected.
            if (index == this.selectedIndex) {
                view.setSelected(true);
                priceView.setTextColor(-1);
                detailView.setTextColor(-1);
            } else {
                view.setSelected(false);
                priceView.setTextColor(Color.parseColor("#ffcba565"));
                detailView.setTextColor(Color.parseColor("#FF999999"));
            }
        }
    }

    /**
     * Enabled only when the agreement row is selected and products is non-empty. A disabled button
     * is drawn at half opacity.
     */
    public final void updateUnlockButton() {
        LinearLayout protocolLine = (LinearLayout) findCachedView(R.id.protocolLine);
        Intrinsics.checkExpressionValueIsNotNull(protocolLine, "protocolLine");
        boolean enabled = true;
        if (protocolLine.isSelected()) {
            List list = this.products;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productList");
                throw null;
            }
            if (list.isEmpty()) {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        Button unlockButton = (Button) findCachedView(R.id.unlock);
        Intrinsics.checkExpressionValueIsNotNull(unlockButton, "unlock");
        unlockButton.setEnabled(enabled);
        Button unlockButton2 = (Button) findCachedView(R.id.unlock);
        Intrinsics.checkExpressionValueIsNotNull(unlockButton2, "unlock");
        unlockButton2.setAlpha(enabled ? 1.0F : 0.5F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Memoizes findViewById per id and returns null uncached when there is no root view;
     * onDestroyView clears the map.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }
}
