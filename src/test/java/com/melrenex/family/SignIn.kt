package com.melrenex.family

import android.app.Application
import android.os.Looper
import app.account.AccountManager
import app.map.repo.ResultStatus
import app.network.api.loginWithMobileCode
import app.network.api.requestMobileCode
import com.zaltario.repo.model.NAccountUser
import com.zaltario.repo.model.NMobile
import com.zaltario.repo.model.NMobileCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test support: signs in through the app's own calls (100, 101) and waits on the main looper. */
object SignIn {

    /**
     * The block runs on an IO thread while the test thread blocks, so no network call runs on the
     * main looper's thread.
     */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Logs the phone's account in on the server (which creates it on first login), as the login page does. */
    fun account(app: Application, phone: String): NAccountUser {
        val api = AccountManager.accountApi(app)
        // The code is requested with no token, as a signed-out login page would request it.
        val sent = io { AccountManager.awaitResource { AccountManager.getRepository(app).accountClient.useToken(null) { api.requestMobileCode(NMobile(phone)) } } }
        assertEquals(sent.message, ResultStatus.SUCCESS, sent.status)
        // The code is read from the server, not from a message.
        val code = TestServer.get().lastCode(phone)
        val login = io { AccountManager.awaitResource { api.loginWithMobileCode(NMobileCode(phone, code)) } }
        assertEquals(login.message, ResultStatus.SUCCESS, login.status)
        // On success the data is expected to be non-null; otherwise this throws.
        return login.data!!
    }

    /** Logs the phone's account in and makes it the app's user. */
    fun asUser(app: Application, phone: String): NAccountUser {
        val user = account(app, phone)
        // updateUser is what makes the account the app's current user.
        io { AccountManager.getUserManager(app).updateUser(user) }
        return user
    }

    /** Runs the main looper (advancing its clock by stepMillis each turn) until the condition holds; network answers come from other threads. */
    fun waitFor(what: String, stepMillis: Long = 0, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            // Idling first lets the condition see work that is already posted.
            looper.idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // With stepMillis 0 the clock never moves, so delayed posts never run.
            if (stepMillis > 0) looper.idleFor(Duration.ofMillis(stepMillis))
            // Gives other threads time to deliver network answers.
            Thread.sleep(10)
        }
    }
}
