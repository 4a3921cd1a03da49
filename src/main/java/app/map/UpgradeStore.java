/*
 * Keeps an NUpgrade that is loaded from JSON in app preferences. The constructor keeps the
 * application context and the parts of the preference name, and starts upgrade as an empty
 * NUpgrade. loadUpgrade replaces it with the parsed value or with a fresh default.
 */
package app.map;

import android.content.Context;

import app.net.CoroutineUtils;
import app.services.AppServices;

import com.google.gson.Gson;
import com.zaltario.repo.model.NUpgrade;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeStore {
    public final Context appContext;

    public final String prefsSuffix;

    public final String prefsKey;

    public NUpgrade upgrade;

    public UpgradeStore(Context context) {
        super();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
            // The application context is kept rather than the one passed in, so a short-lived
            // activity is not held by this store.
            this.appContext = applicationContext;
            this.prefsSuffix = "geo";
            this.prefsKey = "quota";
            this.upgrade = new NUpgrade();
            return;
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    /**
     * Example: clamp(5, 0, 3) returns 3 and clamp(-2, 0, 3) returns 0; if min exceeds max, any
     * value at or below min still returns min.
     */
    public final int clamp(int value, int min, int max) {
        if (value <= min) {
            return min;
        }
        if (value >= max) {
            return max;
        }
        return value;
    }

    public final void loadUpgrade() {
        NUpgrade loaded = null;
        try {
            Gson gson = (Gson) AppServices.gsonLazy.getValue();
            Context it = appContext;
            String str = prefsSuffix;
            String key = prefsKey;
            // Reads key "quota" from the preferences named by Long.MAX_VALUE's decimal text, an
            // underscore and "geo", that is "9223372036854775807_geo"; a missing key yields "".
            Object obj = gson.fromJson(CoroutineUtils.getPrefs(it.getApplicationContext(), Long.toString(Long.MAX_VALUE) + "_" + str)
                    .getString(key, ""), NUpgrade.class);
            Intrinsics.checkExpressionValueIsNotNull(obj, "gson.fromJson(UserTextPr…A), NUpgrade::class.java)");
            loaded = (NUpgrade) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson gives null for empty input, the not-null check then throws, and the catch absorbs
        // it, so a missing or bad entry leaves a default NUpgrade.
        if (loaded == null) {
            loaded = new NUpgrade();
        }
        this.upgrade = loaded;
    }
}
