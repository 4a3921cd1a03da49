package com.melrenex.family.passport

import android.app.Activity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.melrenex.family.passport.PassportTesting.latestStoredUser
import com.melrenex.family.SignIn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.melrenex.family.TestServer
import stubs.server.LocalServer

/** The login page asks the server for an SMS code, logs in with it, stores the user and answers OK. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic fun startServer() { server = TestServer.get() }
    }

    @Test
    fun getCodeThenLoginStoresTheUserAndAnswersOk() {
        val phone = "13900000401"
        val postcard = ARouter.getInstance().build("/passport/login")
        // Resolves the path through ARouter's route table, to check that it leads to
        // LoginActivity. The page itself is built directly below.
        LogisticsCenter.completion(postcard)
        assertEquals(LoginActivity::class.java, postcard.destination)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.name.setText(phone)
        MobileCodeEditView.tipOf(login.mobileCode).performClick()
        // Waits on the server's record of the code, not on the UI.
        waitFor("the server to issue a code") { server.lastCode(phone) != null }
        // The countdown starts at 60 seconds once the code is issued.
        assertEquals("60S", MobileCodeEditView.tipOf(login.mobileCode).text.toString())

        // Enters exactly the code the server issued.
        login.mobileCode.edit.setText(server.lastCode(phone))
        // Without agreeing to the terms, the login is refused before any request.
        login.agree.isChecked = true
        login.okButton.performClick()
        waitFor("the login page to close") { login.isFinishing }

        // The page answers RESULT_OK to whoever opened it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val stored = latestStoredUser()
        assertNotNull(stored)
        assertEquals(phone, stored!!.userName)
        assertFalse(stored.accessToken.isNullOrEmpty())
        assertTrue(PassportTesting.app.getUserManager().isCurrentUserValid)
    }
}
