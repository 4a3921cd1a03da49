package com.melrenex.family

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.ConfirmDialogFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/** The upgrade check (3) against servers that know newer versions of the app (version 1). */
object Upgrades {
    /**
     * One upgrade server at a time. stop() puts the shared server back.
     */
    private var server: LocalServer? = null

    /** Points the app at a server with these latest and minimum versions; call from @BeforeClass. */
    fun serve(latest: Int, minimum: Int) {
        server = LocalServer.start(0, latest, minimum)
        // The app uses this server until stop().
        TestServer.use(server)
    }

    fun stop() {
        server?.stop()
        // Classes run after this one go back to the shared server and see no upgrade.
        TestServer.use(TestServer.get())
    }

    fun prompt(home: MainActivity): AlertDialog {
        var fragment: ConfirmDialogFragment? = null
        SignIn.waitFor("the upgrade prompt") {
            // Looked up inside the wait, because the fragment only appears once the check has
            // answered.
            fragment = home.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmDialogFragment?
            fragment?.dialog?.isShowing == true
        }
        // Not null, since the wait ended only when this dialog was showing.
        return fragment!!.dialog as AlertDialog
    }

    fun assertOpensTheDownloadPage(home: MainActivity) {
        val browser = Pages.nextStarted(home)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://www.vendor-site.example/download/position/", browser.dataString)
    }
}

/** A newer version: the prompt can be put off, shows once a day, and confirming opens the download page. */
@RunWith(RobolectricTestRunner::class)
class UpgradeDialogTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Latest 2, minimum 0: the app at version 1 is behind but still allowed, so the prompt
            // can be put off.
            Upgrades.serve(2, 0)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            Upgrades.stop()
        }
    }

    @Test
    fun aNewerVersionIsOfferedOnceADayAndConfirmOpensTheDownloadPage() {
        val home = HomeTest.openHome()
        val dialog = Upgrades.prompt(home)

        assertEquals(home.getString(R.string.upgrade_need_for_use), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The negative button is the way to put the prompt off.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Upgrades.assertOpensTheDownloadPage(home)
        // A voluntary upgrade leaves home open.
        assertFalse(home.isFinishing)

        // the same day, a second home start checks again but does not ask again
        val quota = RuntimeEnvironment.getApplication().getSharedPreferences(Long.MAX_VALUE.toString() + "_geo", 0)
        // Emptying the preferences empties the quota entry, so the wait below ends only once the
        // second check has written it.
        quota.edit().clear().commit()
        val again = HomeTest.openHome()
        SignIn.waitFor("the second check") { !quota.getString("quota", "").isNullOrEmpty() }
        // Lets the check's answer run before asserting that no prompt was added.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment"))
    }
}

/** A version below the minimum: the prompt has no way back, and confirming opens the download page and closes home. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpgradeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Minimum 2 is above the app's 1, so the upgrade is forced.
            Upgrades.serve(2, 2)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            Upgrades.stop()
        }
    }

    @Test
    fun aVersionBelowTheMinimumIsForcedWithNoWayBack() {
        val home = HomeTest.openHome()
        val dialog = Upgrades.prompt(home)

        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        // A full back press, down then up. The forced prompt must stay showing.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        Upgrades.assertOpensTheDownloadPage(home)
        SignIn.waitFor("home to close") { home.isFinishing }
    }
}
