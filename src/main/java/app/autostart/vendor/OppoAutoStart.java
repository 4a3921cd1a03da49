/*
 * Recognises OPPO devices by lower-cased Build.BRAND and launches the first of four candidate
 * packages whose launch does not throw.
 */
package app.autostart.vendor;

import android.content.Context;
import android.os.Build;

import app.net.CoroutineUtils;

public final class OppoAutoStart implements PermissionHandler {

    public static final OppoAutoStart INSTANCE = new OppoAutoStart();

    @Override
    public boolean isBrandMatch() {
        boolean matches = false;
        String brand = Build.BRAND;
        if (brand != null) {
            CharSequence lower = brand.toLowerCase();
            if (lower.equals("oppo")) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void openAutoStartSettings(Context context)  {
        // The nested try blocks form an ordered fallback chain: each next package is tried only if
        // the previous launchApp call threw. If the fourth also throws, that exception reaches the
        // caller.
        try {
            CoroutineUtils.launchApp(context, "com.coloros.phonemanager");
        }catch (Exception e1){
            try {
                CoroutineUtils.launchApp(context, "com.oppo.safe");
            }catch (Exception e2){
                try {
                    CoroutineUtils.launchApp(context, "com.coloros.oppoguardelf");
                }catch (Exception e3){
                    CoroutineUtils.launchApp(context, "com.coloros.safecenter");
                }
            }
        }
    }
}
