package com.melrenex.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app starts from the manifest's launcher and the splash routes by the stored state. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @BeforeClass
    public static void startServer() {
        // The server must run before Robolectric creates the application.
        TestServer.get();
    }

    @Test
    public void aFreshInstallAsksForThePrivacyConsent() {
        // No flags are set, which is the state of a fresh install.
        Activity splash = Screens.launch();

        assertTrue(splash instanceof SplashActivity);
        ShadowActivity.IntentForResult privacy = Screens.nextStartedForResult(splash);
        assertEquals(PrivacyActivity.class.getName(), privacy.intent.getComponent().getClassName());
        // The exact request code is checked.
        assertEquals(1026, privacy.requestCode);
    }

    @Test
    public void aSecondStartGoesStraightHome() {
        Screens.setShownFlag("Privacy", false);
        // Both flags are cleared, so neither the privacy page nor the guide is due.
        Screens.setShownFlag("Guide", false);

        Activity splash = Screens.launch();

        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheSplashSaysSoAndItsRetryButtonRoutesAgain() {
        Screens.setShownFlag("Privacy", false);
        ConnectivityManager connectivity = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity splash = Screens.launch();

        View retry = splash.findViewById(R.id.retry);
        // The button appears only after the network check, so the test waits for it.
        Screens.idleUntil("the retry button", () -> retry.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(splash.getString(R.string.error_check_network)));

        retry.performClick();

        // The guide flag is still unset in this test, so the retry routes to the guide.
        Intent guide = Screens.nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    }
}
