/*
 * Recognises vivo devices when lower-cased Build.BRAND equals "vivo" and hands com.iqoo.secure to
 * CoroutineUtils.launchApp.
 */
package app.autostart.vendor;

import android.content.Context;
import android.os.Build;

import app.net.CoroutineUtils;

public final class VivoAutoStart implements PermissionHandler {

    public static final VivoAutoStart INSTANCE = new VivoAutoStart();

    @Override
    public boolean isBrandMatch() {
        // A null brand skips the comparison and leaves this false.
        boolean matches = false;
        String brand = Build.BRAND;
        if (brand != null) {
            CharSequence lower = brand.toLowerCase();
            if (lower.equals("vivo")) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void openAutoStartSettings(Context context)  {
        // There is no fallback, so any exception from launchApp reaches the caller.
        CoroutineUtils.launchApp(context, "com.iqoo.secure");
    }
}
