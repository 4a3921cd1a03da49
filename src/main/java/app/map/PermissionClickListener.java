/*
 * Handles the two PermissionFragment buttons, picking the behaviour from the action code given at
 * construction. Action 0 checks whether the app is already exempt from battery optimization and,
 * if it is not, asks the system to exempt it. Action 1 opens the autostart screen of the first
 * vendor handler whose brand matches, or this app's system details page when none matches. Both
 * actions cast target to PermissionFragment and do nothing when the fragment has no context.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.Toast;

import android.provider.Settings;

import app.autostart.vendor.PermissionChecks;
import app.autostart.vendor.PermissionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionClickListener implements View.OnClickListener {
    /**
     * 0 selects the battery flow and 1 the autostart flow; any other value makes onClick throw.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int which = this.action;
        if (which != 0) {
            if (which != 1) {
                // Any action code other than 0 or 1 ends in a NullPointerException here.
                throw null;
            }
            Context context = ((PermissionFragment) target).getContext();
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "it");
                PermissionHandler[] handlers = PermissionChecks.vendors;
                int length = handlers.length;
                // Handlers are tried in array order and the first whose isBrandMatch returns true
                // wins, so the order of PermissionChecks.vendors sets priority.
                for (int i = 0; i < length; i++) {
                    PermissionHandler handler = handlers[i];
                    if (handler.isBrandMatch()) {
                        handler.openAutoStartSettings(context);
                        return;
                    }
                }
                // No matching handler: fall back to an intent carrying this app's package URI
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // NEW_TASK lets this start even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            }
            return;
        }
        Context context = ((PermissionFragment) target).getContext();
        if (context != null) {
            boolean ignoringBatteryOptimizations;
            // isIgnoringBatteryOptimizations exists only from API 23. Below that level, or when
            // the power service is missing or of another type, the app counts as not exempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Object systemService = context.getSystemService("power");
                PowerManager manager = (PowerManager) (systemService instanceof PowerManager ? systemService : null);
                if (manager != null) {
                    ignoringBatteryOptimizations = manager.isIgnoringBatteryOptimizations(context.getPackageName());
                } else {
                    ignoringBatteryOptimizations = false;
                }
            } else {
                ignoringBatteryOptimizations = false;
            }
            // If the app is already exempt, a short toast is shown. If it is not exempt on API 23
            // or higher, the system request screen is launched. On lower API levels nothing
            // happens.
            if (ignoringBatteryOptimizations) {
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // startActivity throws when no activity handles the request action; the error is
                // only printed.
                try {
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PermissionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
