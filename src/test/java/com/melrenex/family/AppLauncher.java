package com.melrenex.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.LocalServer;

/**
 * Starts the app, not a test: {@code mvn -B test -Dtest=AppLauncher} (from the root).
 *
 * <p>Starts the local server stand-in on a free port and points the app at it, lets Robolectric
 * create the application the manifest names, launches the manifest's launcher activity, lets it
 * route (following every activity it starts), then prints the screen it reached (activity,
 * visible texts, view ids) and writes a screenshot to app/target/launcher-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
        System.out.println("server stand-in at " + server.baseUrl());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        // the system creates the manifest's content providers as the app starts (lifecycle-process's
        // among them); Robolectric creates them only when queried
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass follows the activity the current one started, and the last one built is the
        // screen reported. The manifest must name a launcher activity, or screen stays null.
        while (intent != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("starting " + type.getName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            intent = settle();
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("=== screen reached: " + screen.getClass().getName() + " ===\n");
        dump(root, out, 0);
        System.out.print(out);

        // At xhdpi (2x), 360x640 dp makes a full-screen decor view 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "launcher-screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** Lets the screen route for up to a few seconds; the activity it starts, if any. */
    private static Intent settle() throws InterruptedException {
        // Five seconds of wall time with no newly started activity ends the routing.
        long end = System.currentTimeMillis() + 5_000;
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper's clock 100 ms per round so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // This real-time pause lets background threads post back before the next round.
            Thread.sleep(10);
        }
        return null;
    }

    private static void dump(View view, StringBuilder out, int depth) {
        // A hidden view is skipped along with all of its children.
        if (!view.isShown()) {
            return;
        }
        String line = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            // Ids made at run time have no resource entry, so their number is printed instead.
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                line += " #" + view.getId();
            }
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += ": " + ((TextView) view).getText();
        }
        out.append("  ".repeat(depth)).append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, depth + 1);
            }
        }
    }
}
