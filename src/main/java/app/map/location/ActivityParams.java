package app.map.location;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds an Activity together with a map of extra values and a request code.
 */
public final class ActivityParams {


    public final Activity activity;

    public Map<String, String> extras;

    public final int requestCode;

    public ActivityParams(final Activity activity) {
        this.activity = activity;
        this.extras = new HashMap<String, String>();
        // Every instance uses the fixed request code 777; extras start empty and may be replaced.
        this.requestCode = 777;
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {

        }
    }
}
