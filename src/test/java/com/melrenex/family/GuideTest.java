package com.melrenex.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.ui.ViewIds;

/** The first-run guide the splash opens (route /guide/start) once the privacy consent is given. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void threePagesThenThePermissionsThenHome() {
        Screens.setShownFlag("Privacy", false);
        Activity splash = Screens.launch();
        Intent start = Screens.nextStarted();
        assertEquals(GuideActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guide = Screens.start(start);
        RecyclerView pages = guide.findViewById(ViewIds.recycler_view);
        // The pages arrive after the guide starts, so this waits for all three.
        Screens.idleUntil("the guide pages", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        PageIndicatorView dots = guide.findViewById(R.id.pageIndicator);
        assertEquals(3, dots.getCount());
        // The guide's flag is not set while the guide is still showing.
        assertFalse(Screens.shownFlag("Guide"));

        LinearLayoutManager layout = (LinearLayoutManager) pages.getLayoutManager();
        // Tapping pages 0 and 1 scrolls to the next page. The tap on the last page asks for the
        // permissions.
        for (int page = 0; page < 2; page++) {
            // A final copy for the lambda.
            int current = page;
            Screens.idleUntil("page " + current, () -> pages.findViewHolderForAdapterPosition(current) != null);
            pages.findViewHolderForAdapterPosition(current).itemView.performClick();
            Screens.idleUntil("the page after " + current, () -> layout.findFirstCompletelyVisibleItemPosition() == current + 1);
        }
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.idleUntil("the permission request", () -> shadowOf(guide).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertEquals(777, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.ACCESS_FINE_LOCATION"));

        // Robolectric delivers no permission answer. The test grants the permissions in the app
        // and calls back with the same code, 777.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(Screens.app()).grantPermissions(request.requestedPermissions);
        guide.onRequestPermissionsResult(777, request.requestedPermissions, granted);

        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The guide may finish after the home starts.
        Screens.idleUntil("the guide to close", guide::isFinishing);
    }
}
