package com.melrenex.family

import android.app.Activity
import app.account.AccountManager
import app.map.repo.ResultStatus
import app.network.api.loginWithMobileCode
import app.network.api.requestMobileCode
import com.melrenex.family.passport.LoginActivity
import com.zaltario.repo.model.NAccountUser
import com.zaltario.repo.model.NMobile
import com.zaltario.repo.model.NMobileCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1: the splash's routes for a user stored on the phone. */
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

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun privacyAgreed() = Screens.setShownFlag("Privacy", false)

    /** Signs in on the server with the code it sent, as the login page does, and keeps the user. */
    private fun signIn(phone: String): NAccountUser {
        val manager = AccountManager.getRepository(app).accountClient
        io { manager.useToken(null) { AccountManager.awaitResource { AccountManager.accountApi(app).requestMobileCode(NMobile(phone)) } } }
        val login = io {
            AccountManager.awaitResource {
                AccountManager.accountApi(app).loginWithMobileCode(NMobileCode(phone, TestServer.get().lastCode(phone)))
            }
        }
        assertEquals(ResultStatus.SUCCESS, login.status)
        io { AccountManager.getUserManager(app).updateUser(login.data) }
        return login.data
    }


    @Test
    fun aStoredUserWithoutTokenIsSentToLoginThenHome() {
        signIn("13800000102")
        AccountManager.getUserManager(app).logout()

        val splash = Screens.launch()

        val login = Screens.nextStartedForResult(splash)
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(1025, login.requestCode)

        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        val home = Screens.nextStarted()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
    }
}
