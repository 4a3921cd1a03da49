/*
 * Screen that shows only the privacy fragment: onCreate prepares the window before the base
 * onCreate, then replaces whatever is in the android.R.id.content container with a new
 * PrivacyFragment.
 */
package com.melrenex.family;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.map.PrivacyFragment;
import app.net.CoroutineUtils;
import app.ui.BaseActivity;

public final class PrivacyActivity extends BaseActivity {
    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        CoroutineUtils.prepareWindow(this);
        super.onCreate(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, new PrivacyFragment(), null);
        transaction.commit();
    }
}
