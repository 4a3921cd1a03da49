/*
 * Recognises Meizu devices by lower-cased Build.BRAND and hands the package com.meizu.safe to
 * CoroutineUtils.launchApp, with no fallback target.
 */
package app.autostart.vendor;

import android.content.Context;
import android.os.Build;

import app.net.CoroutineUtils;

public final class MeizuAutoStart implements PermissionHandler {

    public static final MeizuAutoStart INSTANCE = new MeizuAutoStart();

    @Override
    public boolean isBrandMatch() {
        // Stays false for a null brand or for any brand other than "meizu".
        boolean matches = false;
        String brand = Build.BRAND;
        if (brand != null) {
            CharSequence lower = brand.toLowerCase();
            if (lower.equals("meizu")) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void openAutoStartSettings(Context context) {
        CoroutineUtils.launchApp(context, "com.meizu.safe");
    }
}
