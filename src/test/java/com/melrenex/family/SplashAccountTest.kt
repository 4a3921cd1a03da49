package com.melrenex.family

import android.app.Activity
import app.account.AccountManager
import com.melrenex.family.passport.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash's routes for a user stored on the phone. */
@RunWith(RobolectricTestRunner::class)
class SplashAccountTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = Screens.app()

    @Before
    fun privacyAgreed() = Screens.setShownFlag("Privacy", false)

    @Test
    fun aStoredUserWithoutTokenIsSentToLoginThenHome() {
        SignIn.asUser(app, "13800000102")
        // Signing in and then logging out leaves the stored state this test covers.
        AccountManager.getUserManager(app).logout()

        val splash = Screens.launch()

        val login = Screens.nextStartedForResult(splash)
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // The exact request code is checked.
        assertEquals(1025, login.requestCode)

        // Even a cancelled login still leads on to the home screen.
        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        val home = Screens.nextStarted()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
    }
}
