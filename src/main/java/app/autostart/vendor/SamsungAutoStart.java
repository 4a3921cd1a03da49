/*
 * Recognises Samsung devices by lower-cased Build.BRAND and launches com.samsung.android.sm_cn,
 * falling back to com.samsung.android.sm.
 */
package app.autostart.vendor;

import android.content.Context;
import android.os.Build;

import app.net.CoroutineUtils;

public final class SamsungAutoStart implements PermissionHandler {

    public static final SamsungAutoStart INSTANCE = new SamsungAutoStart();

    @Override
    public boolean isBrandMatch() {
        boolean matches = false;
        String brand = Build.BRAND;
        if (brand != null) {
            CharSequence lower = brand.toLowerCase();
            if (lower.equals("samsung")) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void openAutoStartSettings(Context context)  {
        // The second package is tried only when the first launchApp call throws. An exception from
        // the second propagates to the caller.
        try {
            CoroutineUtils.launchApp(context, "com.samsung.android.sm_cn");
        }catch (Exception e){
            CoroutineUtils.launchApp(context, "com.samsung.android.sm");
        }
    }
}
