/*
 * Recognises Xiaomi devices by lower-cased Build.BRAND and starts one explicit activity in
 * com.miui.securitycenter through CoroutineUtils.startComponent.
 */
package app.autostart.vendor;

import android.content.Context;
import android.os.Build;

import app.net.CoroutineUtils;

public final class XiaomiAutoStart implements PermissionHandler {

    public static final XiaomiAutoStart INSTANCE = new XiaomiAutoStart();

    @Override
    public boolean isBrandMatch() {
        boolean matches = false;
        String brand = Build.BRAND;
        if (brand != null) {
            CharSequence lower = brand.toLowerCase();
            // Only an exact match counts, so a brand such as "redmi" returns false.
            if (lower.equals("xiaomi")) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void openAutoStartSettings(Context context)  {
        // There is no fallback target, and a throw here reaches the caller.
        CoroutineUtils.startComponent(context,"com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity");
    }
}
