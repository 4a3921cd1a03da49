package com.melrenex.family.passport

import android.os.Looper
import app.account.AccountManager
import app.map.repo.ResultStatus
import app.net.passportDao
import app.network.api.loginWithMobileCode
import app.network.api.requestMobileCode
import com.melrenex.family.FamilyApp
import com.melrenex.family.TestServer
import com.zaltario.repo.model.DUser
import com.zaltario.repo.model.NAccountUser
import com.zaltario.repo.model.NMobile
import com.zaltario.repo.model.NMobileCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Shared steps of the passport tests: the app as it starts, waits on the main looper that also advance its clock, the stored user. */
object PassportTesting {

    val app: FamilyApp get() = RuntimeEnvironment.getApplication() as FamilyApp

    /** Runs the main looper (advancing its clock by stepMillis each turn) until cond holds; network answers come from other threads. */
    fun waitFor(what: String, stepMillis: Long = 0, timeoutMillis: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            if (stepMillis > 0) looper.idleFor(Duration.ofMillis(stepMillis))
            Thread.sleep(10)
        }
    }

    /** Runs the action and returns the text of the first toast it leads to (other parts of the app toast too, e.g. at start). */
    fun toastAfter(what: String, action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        waitFor(what) { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Logs the phone in through the app's own account client (code 100, then 101) and returns the server's user. */
    fun loginThroughApi(phone: String): NAccountUser = runBlocking {
        val client = AccountManager.getRepository(app).accountClient
        val sent = AccountManager.awaitResource { client.useToken(null) { client.service.requestMobileCode(NMobile(phone)) } }
        assertEquals(sent.message, ResultStatus.SUCCESS, sent.status)
        val code = TestServer.get().lastCode(phone)
        val login = AccountManager.awaitResource { client.useToken(null) { client.service.loginWithMobileCode(NMobileCode(phone, code)) } }
        assertEquals(login.message, ResultStatus.SUCCESS, login.status)
        login.data!!
    }

    /** The newest row of CommonDb's user table (read off the main thread, as Room wants). */
    fun latestStoredUser(): DUser? = runBlocking(Dispatchers.IO) { app.passportDao.latestUser }
}
