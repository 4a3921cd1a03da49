/*
 * Handles the agree button. It records that the privacy screen should not show again, reports
 * RESULT_OK to the caller, and closes the hosting activity with a fade.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.net.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyAgreeListener implements View.OnClickListener {
    public final View view;
    public final PrivacyFragment fragment;

    @Override
    public final void onClick(View v) {
        Context context = view.getContext();
        if (context != null) {
            // Stores false under group "Privacy", key "show", with Long.MAX_VALUE passed as the
            // numeric argument.
            CoroutineUtils.putUserBoolean(context, Long.MAX_VALUE, "Privacy", "show", false);
            {
                PrivacyFragment f2 = fragment;
                Activity a = f2.getActivity();
                if (a != null) {
                    // The result is set before finish, so it is part of what the starting activity
                    // receives.
                    a.setResult(Activity.RESULT_OK);
                }
            }
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
            activity = fragment.getActivity();
            if (activity != null) {
                // Called after finish so that the closing transition fades instead of using the
                // default animation.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else {
            // A view without a context fails with NullPointerException, and nothing is saved.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public PrivacyAgreeListener(View view, PrivacyFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }
}
