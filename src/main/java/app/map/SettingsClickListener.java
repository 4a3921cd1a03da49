/*
 * Dispatches taps on SettingsFragment rows by action code. Actions 0 to 3 each open one fixed web
 * page through CoroutineUtils.openUrl, and action 4 runs LogoutAction with the fragment's context.
 */
package app.map;

import android.content.Context;
import android.view.View;

import app.net.CoroutineUtils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    if (which != 3) {
                        if (which != 4) {
                            // Codes above 4, or negative ones, throw a NullPointerException.
                            throw null;
                        }
                        SettingsFragment fragment = (SettingsFragment) target;
                        Context context = fragment.getContext();
                        // Logout is skipped when the fragment has no context.
                        if (context != null) {
                            new LogoutAction(fragment).invoke(context);
                        }
                        return;
                    }
                    // Action 3 (website row) opens the download page.
                    CoroutineUtils.openUrl(((SettingsFragment) target).getContext(), "http://www.vendor-site.example/download/position/");
                    return;
                }
                // Action 2 (paid-protocol row) opens the agreement page.
                CoroutineUtils.openUrl(((SettingsFragment) target).getContext(), "http://www.vendor-site.example/position/Agreement.html");
                return;
            }
            // Action 1 (privacy row) opens the policy page.
            CoroutineUtils.openUrl(((SettingsFragment) target).getContext(), "http://www.vendor-site.example/position/Policy.html");
            return;
        }
        // Action 0 (protocol row) opens the terms-of-use page.
        CoroutineUtils.openUrl(((SettingsFragment) target).getContext(), "http://www.vendor-site.example/position/TermsofUse.html");
    }

    public SettingsClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
