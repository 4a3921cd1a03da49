package com.melrenex.family

import android.content.Intent
import app.account.AccountManager
import app.map.AgreeInviteDialog
import app.map.repo.ResultStatus
import app.network.api.addFriendByMobile
import app.network.api.listFriendRequests
import app.network.api.listFriends
import com.zaltario.repo.model.NFriendMobile
import com.zaltario.repo.model.NFriendRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A request one account sends (103) reaches the other's home, which answers it (104, 105). */
@RunWith(RobolectricTestRunner::class)
class FriendRequestTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val friends get() = AccountManager.friendApi(app)

    /** Ann asks Bob (a member) to be friends; Bob's home opens the request. */
    private fun requestReachesHome(ann: String, bob: String): Intent {
        // Bob is made a member on the server before he signs in. Each test uses its own pair of
        // phones.
        TestServer.get().setMember(bob, true, "2099-12-31")
        SignIn.asUser(app, ann)
        val sent = SignIn.io { AccountManager.awaitResource { friends.addFriendByMobile(NFriendMobile(bob)) } }
        // The server's message becomes the failure text.
        assertEquals(sent.message, ResultStatus.SUCCESS, sent.status)

        SignIn.asUser(app, bob)
        val home = HomeTest.openHome()
        // The home opens the request screen by itself once the request arrives. Peeking waits for
        // it without taking it.
        SignIn.waitFor("the friend request") {
            shadowOf(home).peekNextStartedActivity()?.component?.className == FriendRequestActivity::class.java.name
        }
        return shadowOf(home).nextStartedActivity
    }

    private fun dialogOf(intent: Intent): Pair<FriendRequestActivity, AgreeInviteDialog> {
        // Built straight from the home's intent, which carries the request extra.
        val screen = Robolectric.buildActivity(FriendRequestActivity::class.java, intent).setup().get()
        var dialog: AgreeInviteDialog? = null
        // Waits until the dialog is added and its positive button is set.
        SignIn.waitFor("the request dialog") {
            dialog = screen.supportFragmentManager.findFragmentByTag("AgreeInviteDialog") as AgreeInviteDialog?
            dialog?.positiveButton != null
        }
        return screen to dialog!!
    }

    @Test
    fun agreeingMakesTheTwoFriends() {
        val intent = requestReachesHome("13900001001", "13900001002")
        val request = intent.getParcelableExtra<NFriendRequest>("request")!!
        // The request carries the asker's name as the server gives it.
        assertEquals("用户1001", request.name)

        val (screen, dialog) = dialogOf(intent)
        assertEquals(dialog.getString(R.string.agreeinvite_dlg_text1) + "用户1001", dialog.titleView.text.toString())
        dialog.positiveButton.performClick()

        assertTrue(screen.isFinishing)
        SignIn.waitFor("the answer's toast") { ShadowToast.showedToast("成功") }
        val list = SignIn.io { AccountManager.awaitResource { friends.listFriends(Unit) } }.data!!
        // There is exactly one friend, the asker.
        assertEquals(listOf(request.frienduid), list.map { it.uid })
    }

    @Test
    fun decliningDropsTheRequestWithoutMakingFriends() {
        val intent = requestReachesHome("13900001003", "13900001004")
        val (screen, dialog) = dialogOf(intent)

        dialog.dismissButton.performClick()

        assertTrue(screen.isFinishing)
        SignIn.waitFor("the answer's toast") { ShadowToast.showedToast("成功") }
        val pending = SignIn.io { AccountManager.awaitResource { friends.listFriendRequests(Unit) } }.data!!
        val list = SignIn.io { AccountManager.awaitResource { friends.listFriends(Unit) } }.data!!
        // Declining removes the pending request as well.
        assertTrue(pending.isEmpty())
        assertTrue(list.isEmpty())
    }
}
