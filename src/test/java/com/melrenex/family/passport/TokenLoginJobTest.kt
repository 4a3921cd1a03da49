package com.melrenex.family.passport

import android.content.Intent
import app.net.passportDao
import app.net.putUserBoolean
import app.passport.UserMapperKt
import com.melrenex.family.MainActivity
import com.melrenex.family.SplashActivity
import com.melrenex.family.passport.PassportTesting.app
import com.melrenex.family.passport.PassportTesting.latestStoredUser
import com.melrenex.family.SignIn.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.melrenex.family.SignIn
import com.melrenex.family.TestServer
import stubs.server.LocalServer

/** A stored user logs in by token at start and goes home; a revoked token logs out and opens the login page. */
@RunWith(RobolectricTestRunner::class)
class TokenLoginJobTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic fun startServer() { server = TestServer.get() }
    }

    /** A user logged in earlier: the row in CommonDb is all the app has at start; privacy already agreed. */
    private fun storeUser(phone: String) {
        val user = SignIn.account(app, phone)
        // Stored directly through the DAO, as an earlier login would have left it, so the splash
        // finds a user with a token.
        runBlocking(Dispatchers.IO) { app.passportDao.insertUser(UserMapperKt.toDUser(UserMapperKt.accountToUserInfo(user))) }
        // Marks the privacy prompt as already agreed, so it does not hold the splash before
        // routing.
        app.putUserBoolean(Long.MAX_VALUE, "Privacy", "show", false)
    }

    private fun nextStartedActivity(what: String): Intent {
        var started: Intent? = null
        // Polled every 100 ms. Taking nextStartedActivity removes the intent, so it is kept in
        // started once seen.
        waitFor(what, stepMillis = 100) {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        return started!!
    }

    @Test
    fun storedUserLogsInByTokenAndGoesHome() {
        storeUser("13900000501")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = nextStartedActivity("the splash to route")
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(app.getUserManager().isCurrentUserValid)
        assertEquals("13900000501", app.getUserManager().state.userInfo.userName)
    }

    @Test
    fun revokedTokenLogsOutAndOpensTheLoginPage() {
        storeUser("13900000502")
        // Revoked before the splash starts, so the token login itself is refused.
        server.revokeToken("13900000502")
        // Counted before the splash starts, so a toast shown during start counts as new.
        val toastsBefore = ShadowToast.shownToastCount()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextStartedActivity("the splash to route")
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertFalse(app.getUserManager().isCurrentUserValid)
        // Clearing the stored token can come after the page switch, hence the wait.
        waitFor("the stored token to be cleared") { latestStoredUser()!!.accessToken == null }
        assertTrue(ShadowToast.shownToastCount() > toastsBefore)
        assertTrue(ShadowToast.showedToast("请重新登录"))
    }
}
