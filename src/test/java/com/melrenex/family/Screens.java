package com.melrenex.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.net.CoroutineUtils;

/**
 * Runs the app's screens the way the system would: the launcher activity the manifest names,
 * then every activity the app starts, each through the intent it was started with.
 */
final class Screens {
    /**
     * Upper bound for every wait in idleUntil.
     */
    private static final long WAIT_MILLIS = 15_000;

    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest, started as the home screen starts it. */
    static Activity launch() {
        Application app = app();
        // The launch intent comes from the manifest's launcher entry. It is null if there is none,
        // and start would then throw.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity the intent names, created, started and resumed on screen. */
    static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class isn't an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so it reports as a test failure.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock moving on, and waits for background work until the condition holds. */
    static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Moving the clock 100 ms each turn lets delayed posts run. The sleep lets background
            // threads finish their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever was posted by the change that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts. */
    static Intent nextStarted() {
        // The array carries the intent out of the lambda. Polling consumes it, so it is caught on
        // the turn it appears.
        Intent[] next = new Intent[1];
        idleUntil("an activity to start", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity the given one starts for a result. */
    static ShadowActivity.IntentForResult nextStartedForResult(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        idleUntil("an activity to start for a result", () -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        // the same start, as the list of all started activities holds it
        shadowOf(app()).getNextStartedActivity();
        return next[0];
    }

    /** The flag the app keeps for "no user" under the page's name, as the splash reads it. */
    static boolean shownFlag(String page) {
        // The default is true, so a flag that was never written reads as "not yet shown".
        return CoroutineUtils.getUserBoolean(app(), Long.MAX_VALUE, page, "show", true);
    }

    static void setShownFlag(String page, boolean show) {
        CoroutineUtils.putUserBoolean(app(), Long.MAX_VALUE, page, "show", show);
    }
}
