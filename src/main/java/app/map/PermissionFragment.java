/*
 * Permission settings screen that inflates a fixed layout and wires its battery and background
 * buttons to PermissionClickListener actions 0 and 1.
 */
package app.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.InflatingFragment;

import com.melrenex.family.R;

import java.util.HashMap;

public final class PermissionFragment extends InflatingFragment {
    public HashMap viewCache;
    public String title = "定位权限设置";
    public int layoutId = 2131427388;

    @Override
    public String getPageTitle() {
        return this.title;
    }

    @Override
    public int getFragmentResId() {
        return this.layoutId;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The views are looked up after super.onActivityCreated. If either button is missing, the
        // cast-and-call throws a NullPointerException.
        super.onActivityCreated(bundle);
        ((Button) findCachedView(R.id.btnBattery)).setOnClickListener(new PermissionClickListener(0, this));
        ((Button) findCachedView(R.id.btnBackground)).setOnClickListener(new PermissionClickListener(1, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Clearing the cache drops references to the destroyed view hierarchy, so the next
            // view is looked up fresh.
            hashMap.clear();
        }
    }

    /**
     * Memoizes findViewById per id. It returns null without caching when there is no root view. A
     * lookup that found nothing stores null, which counts as a miss next time.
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
