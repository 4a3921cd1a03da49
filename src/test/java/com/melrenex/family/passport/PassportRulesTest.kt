package com.melrenex.family.passport

import android.view.View
import android.widget.ImageView
import app.account.AccountManager
import com.melrenex.family.R
import com.melrenex.family.passport.PassportTesting.app
import com.melrenex.family.passport.PassportTesting.toastAfter
import com.melrenex.family.SignIn.waitFor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.melrenex.family.SignIn
import com.melrenex.family.TestServer
import stubs.server.LocalServer

/** The rules and error paths under login by SMS code and by token: server errors, session expiry, the page's checks, its widgets. */
@RunWith(RobolectricTestRunner::class)
class PassportRulesTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic fun startServer() { server = TestServer.get() }
    }

    private fun openLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun tip(login: LoginActivity) = MobileCodeEditView.tipOf(login.mobileCode)

    @Test
    fun wrongCodeIsAnErrorWithTheServersMessage() {
        // the page asks for a code, the wrong one is refused with the server's message, the page stays
        // and the button can be pressed again
        val login = openLogin()
        login.name.setText("13900000402")
        // the code request's own answer is toasted too: wait for it so that it isn't taken for the login's
        toastAfter("the code to be sent") { tip(login).performClick() }
        // Any code that differs from the issued one: 000000, or 111111 when 000000 was issued.
        login.mobileCode.edit.setText(if (server.lastCode("13900000402") == "000000") "111111" else "000000")
        login.agree.isChecked = true
        assertEquals("验证码错误", toastAfter("the login answer") { login.okButton.performClick() })
        // The button is disabled while the login runs. It must come back after the refusal.
        waitFor("the button to come back") { login.okButton.isEnabled }
        assertFalse(login.isFinishing)
    }

    @Test
    fun getCodeChecksThePhoneFirst() {
        val login = openLogin()
        login.name.setText("")
        assertEquals(app.getString(R.string.passport_login_name_hint), toastAfter("the empty phone") { tip(login).performClick() })
        login.name.setText("12345")
        assertEquals(app.getString(R.string.passport_error_phone), toastAfter("the bad phone") { tip(login).performClick() })
        login.name.setText("12345678")
        assertEquals(app.getString(R.string.passport_error_phone), toastAfter("eight digits") { tip(login).performClick() })
        // A refused phone starts no countdown job and sends the server no request.
        assertNull(login.mobileCode.job)
        assertNull(server.lastCode("12345"))
        // The tip still shows its idle text.
        assertEquals(app.getString(R.string.passport_get_code), tip(login).text.toString())
    }

    @Test
    fun overlappingLoginsGiveTheStoredTokenBack() {
        // two logins (each under a temporary token) that overlap and end in the other order
        val repository = AccountManager.getRepository(app)
        repository.accountClient.setToken("stored")
        // runBlocking returns only after both launches end. The 50 ms one ends while the 100 ms
        // one is still inside.
        runBlocking {
            launch { repository.accountClient.useToken(null) { delay(50) } }
            launch { repository.accountClient.useToken(null) { delay(100) } }
        }
        // Read through friendClient, so the token set on accountClient must show there as well,
        // restored after both overlaps.
        assertEquals("stored", repository.friendClient.sessionInterceptor.accessToken)
    }

    @Test
    fun loginChecksPhoneThenCodeThenTerms() {
        val login = openLogin()
        login.name.setText("")
        assertEquals(app.getString(R.string.passport_login_name_hint), toastAfter("the empty phone") { login.okButton.performClick() })
        login.name.setText("13900000404")
        assertEquals(app.getString(R.string.passport_login_code_hint), toastAfter("the empty code") { login.okButton.performClick() })
        login.mobileCode.edit.setText("123456")
        // Set explicitly, so the terms check is reached with phone and code both filled.
        login.agree.isChecked = false
        assertEquals(app.getString(R.string.passport_agree_terms), toastAfter("the terms") { login.okButton.performClick() })
        assertFalse(login.isFinishing)
    }

    @Test
    fun codeTipCountsSixtySecondsDownThenResets() {
        val login = openLogin()
        login.name.setText("13900000405")
        tip(login).performClick()
        waitFor("the code to be sent") { server.lastCode("13900000405") != null }
        assertEquals("60S", tip(login).text.toString())
        val sent = server.lastCode("13900000405")
        // a second tap while counting sends nothing
        val counting = login.mobileCode.job
        tip(login).performClick()
        // The same job: a second tap while counting must not restart the countdown.
        assertSame(counting, login.mobileCode.job)
        assertEquals(sent, server.lastCode("13900000405"))
        // Polled once a second, since the tip changes once a second from 60S down to 1S.
        waitFor("the countdown", stepMillis = 1000) { tip(login).text.toString() == "1S" }
        // After 1S the countdown ends and its job goes back to null.
        waitFor("the reset", stepMillis = 1000) { login.mobileCode.job == null }
        assertEquals(app.getString(R.string.passport_get_code), tip(login).text.toString())
    }

    @Test
    fun lastUsersPhoneIsFilledInAndTheClearIconEmptiesIt() {
        SignIn.asUser(app, "13900000406")
        // Loads the signed-in user into the user manager before the login page opens and fills in
        // the last phone.
        runBlocking { app.getUserManager().reloadUser(true) }
        val login = openLogin()
        waitFor("the last user's phone") { login.name.text.toString() == "13900000406" }
        val clear = login.findViewById<ImageView>(R.id.delete)!!
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertTrue(login.name.text.isEmpty())
        // INVISIBLE rather than GONE, so the icon keeps its space in the row.
        assertEquals(View.INVISIBLE, clear.visibility)
    }
}
