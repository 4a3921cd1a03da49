package com.melrenex.family

import android.content.Intent
import android.view.View
import app.account.AccountManager
import app.map.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings page: the legal pages in a browser, and logout. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The server must run before Robolectric creates the application.
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theLinksOpenInABrowserAndLogoutSignsOut() {
        SignIn.asUser(app, "13900001501")
        val settings = Pages.open(SettingsFragment::class.java)
        val logout = settings.findViewById<View>(R.id.btnLogout)
        assertEquals(View.VISIBLE, logout.visibility)

        // Only the tail of each URL is known here, so the base address can differ.
        val links = mapOf(R.id.protocolLine to "TermsofUse.html", R.id.privacyLine to "Policy.html",
            R.id.paidProtocolLine to "Agreement.html", R.id.websiteLine to "/download/position/")
        for ((row, page) in links) {
            settings.findViewById<View>(row).performClick()
            // The browser start is read at once, without waiting; these rows start it
            // synchronously on the click.
            val browser = shadowOf(settings).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(true, browser.dataString!!.endsWith(page))
        }

        logout.performClick()
        val user = AccountManager.getUserManager(app)
        // Sign-out finishes asynchronously; both the user state and the hidden button must change.
        SignIn.waitFor("the sign-out") { !user.isCurrentUserValid && logout.visibility == View.INVISIBLE }
        SignIn.waitFor("the sign-out notice") { ShadowToast.showedToast("已退出登录") }
    }

    @Test
    fun logoutIsOfferedOnlyToASignedInUser() {
        // Precondition: no user is signed in from an earlier test.
        assertFalse(AccountManager.getUserManager(app).isCurrentUserValid)

        val settings = Pages.open(SettingsFragment::class.java)

        // The button is INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, settings.findViewById<View>(R.id.btnLogout).visibility)
    }
}
