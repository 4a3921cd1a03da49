package com.melrenex.family

import android.app.Application
import android.os.Looper
import app.account.AccountManager
import app.network.api.loginWithMobileCode
import app.network.api.requestMobileCode
import com.zaltario.repo.model.NAccountUser
import com.zaltario.repo.model.NMobile
import com.zaltario.repo.model.NMobileCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Test support: signs in through the app's own calls (100, 101) and waits on the main looper. */
object SignIn {

    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Logs the phone's account in (the server creates it on first login) and makes it the app's user. */
    fun asUser(app: Application, phone: String): NAccountUser {
        val api = AccountManager.accountApi(app)
        io { AccountManager.getRepository(app).accountClient.useToken(null) { api.requestMobileCode(NMobile(phone)) } }
        val code = TestServer.get().lastCode(phone)
        val user = io { AccountManager.awaitResource { api.loginWithMobileCode(NMobileCode(phone, code)) } }.data!!
        io { AccountManager.getUserManager(app).updateUser(user) }
        return user
    }

    /** Runs the main looper (and its due tasks) until the condition holds, or fails after about 10 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 200) {
            looper.idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("timed out waiting for $what", condition())
    }
}
