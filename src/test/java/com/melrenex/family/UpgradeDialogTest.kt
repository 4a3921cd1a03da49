package com.melrenex.family

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.ConfirmDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The upgrade prompt that the check (3) opens: a normal upgrade can be put off, a forced one cannot. */
@RunWith(RobolectricTestRunner::class)
class UpgradeDialogTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private fun prompt(home: MainActivity, forced: Boolean): AlertDialog {
        MainActivity.launchSync(home, forced)
        var fragment: ConfirmDialogFragment? = null
        SignIn.waitFor("the upgrade prompt") {
            fragment = home.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmDialogFragment?
            fragment?.dialog?.isShowing == true
        }
        return fragment!!.dialog as AlertDialog
    }

    @Test
    fun aNormalUpgradeCanBePutOff() {
        val home = HomeTest.openHome()
        val dialog = prompt(home, false)

        assertEquals(home.getString(R.string.upgrade_need_for_use), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        SignIn.waitFor("the prompt to close") { !dialog.isShowing }

        assertFalse(home.isFinishing)
    }

    @Test
    fun aForcedUpgradeOffersNoWayBackAndClosesHome() {
        val home = HomeTest.openHome()
        val dialog = prompt(home, true)

        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        SignIn.waitFor("home to close") { home.isFinishing }
    }
}
