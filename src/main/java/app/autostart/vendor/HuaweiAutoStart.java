/*
 * Detects Huawei or Honor devices from Build.BRAND and starts an explicit activity through
 * CoroutineUtils.startComponent. A second activity in the same package is tried only if the first
 * call throws.
 */
package app.autostart.vendor;

import android.content.Context;
import android.os.Build;

import app.net.CoroutineUtils;

public final class HuaweiAutoStart implements PermissionHandler {

    public static final HuaweiAutoStart INSTANCE = new HuaweiAutoStart();

    @Override
    public boolean isBrandMatch() {
        String brand = Build.BRAND;
        boolean matches = false;
        if (brand == null) {
            return false;
        }
        String lower = brand.toLowerCase();
        // Case is folded first, so "HUAWEI" and "Honor" both match. Any other brand reaches the
        // return of matches, which is still false.
        if (!lower.equals("huawei")) {
            String honorLower = Build.BRAND.toLowerCase();
            if (!honorLower.equals("honor")) {
                return matches;
            }
        }
        return true;
    }

    @Override
    public void openAutoStartSettings(Context context) {
        try {
            CoroutineUtils.startComponent(
                    context,
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            );
        } catch (Exception e) {
            // Reached only when the first start throws. An exception here propagates to the
            // caller.
            CoroutineUtils.startComponent(
                    context,
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
            );
        }
    }
}
