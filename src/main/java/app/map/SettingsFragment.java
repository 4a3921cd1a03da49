/*
 * Settings screen that wires five rows to SettingsClickListener actions 0 to 4. The logout button
 * is visible only while the current user is valid. Visibility is computed once after the wiring
 * and again on each onDataChanged, onSessionReset and onUserInvalid callback. Views come from a
 * per-fragment cache that onDestroyView clears.
 */
package app.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.account.AccountManager;
import app.passport.UserManager;
import app.ui.InflatingFragment;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.melrenex.family.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends InflatingFragment {
    public HashMap viewCache;
    public String title = "设置";
    public int layoutId = 2131427390;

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
        super.onActivityCreated(bundle);
        ((LinearLayout) findCachedView(R.id.protocolLine)).setOnClickListener(new SettingsClickListener(0, this));
        ((LinearLayout) findCachedView(R.id.privacyLine)).setOnClickListener(new SettingsClickListener(1, this));
        ((LinearLayout) findCachedView(R.id.paidProtocolLine)).setOnClickListener(new SettingsClickListener(2, this));
        ((LinearLayout) findCachedView(R.id.websiteLine)).setOnClickListener(new SettingsClickListener(3, this));
        ((RoundRectView) findCachedView(R.id.btnLogout)).setOnClickListener(new SettingsClickListener(4, this));
        // The initial visibility must be set after the views exist; later changes arrive through
        // the three callbacks below.
        refreshLogoutVisibility();
    }

    /**
     * Each of these callbacks only re-reads the user state and updates the logout button.
     */
    @Override
    public void onDataChanged() {
        refreshLogoutVisibility();
    }

    @Override
    public void onSessionReset() {
        refreshLogoutVisibility();
    }

    @Override
    public void onUserInvalid() {
        refreshLogoutVisibility();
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

    /**
     * Shows logout only when a context exists and the current user is valid; otherwise the button
     * is INVISIBLE, keeping its layout space.
     */
    public final void refreshLogoutVisibility() {
        int visibility;
        // findCachedView returns null when there is no view, and the non-null check then throws,
        // so this must run only while the fragment has a view.
        FrameLayout logoutButton = (RoundRectView) findCachedView(R.id.btnLogout);
        Intrinsics.checkExpressionValueIsNotNull(logoutButton, "btnLogout");
        boolean loggedIn = false;
        Context context = getContext();
        if (context != null) {
            UserManager userManager = AccountManager.getUserManager(context);
            // A missing context or a null UserManager counts as not logged in.
            if (userManager != null) {
                loggedIn = userManager.isCurrentUserValid();
            }
        }
        if (loggedIn) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        logoutButton.setVisibility(visibility);
    }
}
