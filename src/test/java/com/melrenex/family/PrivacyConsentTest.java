package com.melrenex.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The privacy page the splash opens on a fresh install (route /user/privacy). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @BeforeClass
    public static void startServer() {
        // The server must run before Robolectric creates the application.
        TestServer.get();
    }

    @Test
    public void agreeingIsRememberedAndTheSplashGoesOnToTheGuide() {
        Activity splash = Screens.launch();
        // The splash starts the privacy page for a result. The request is kept so the answer can
        // be handed back below.
        ShadowActivity.IntentForResult request = Screens.nextStartedForResult(splash);
        Activity privacy = Screens.start(request.intent);

        TextView policy = privacy.findViewById(R.id.tv_2);
        // The policy text is filled in on a later looper turn, so the spans are read only once it
        // is non-empty.
        Screens.idleUntil("the policy text", () -> policy.getText().length() > 0);
        URLSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), URLSpan.class);
        assertEquals(2, links.length);

        // Back alone must not close the page; consent has to be answered.
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());

        privacy.findViewById(R.id.agree).performClick();

        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        // After agreeing the flag is false, so the splash won't ask again.
        assertFalse(Screens.shownFlag("Privacy"));

        // Robolectric doesn't deliver activity results itself, so the result is passed back to the
        // splash by hand.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent next = Screens.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheApp() {
        Activity splash = Screens.launch();
        Activity privacy = Screens.start(Screens.nextStartedForResult(splash).intent);
        Screens.idleUntil("the privacy page", () -> privacy.findViewById(R.id.disagree) != null);

        privacy.findViewById(R.id.disagree).performClick();

        assertTrue(privacy.isFinishing());
        // Disagreeing leaves the flag true, so the next start asks again.
        assertTrue(Screens.shownFlag("Privacy"));
    }
}
