package com.melrenex.family

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import app.account.AccountManager
import app.map.ShareDialogFragment
import app.network.api.listFriendRequests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A member invites a friend by phone (103) and shares the app. */
@RunWith(RobolectricTestRunner::class)
class InviteTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A member taps "add friend" on the home screen and gets the invite page. */
    private fun openInvite(phone: String): InviteActivity {
        // Made a member before signing in, so the session carries the membership.
        TestServer.get().setMember(phone, true, "2099-12-31")
        SignIn.asUser(app, phone)
        val home = HomeTest.openHome()
        home.findViewById<View>(R.id.add_friend).performClick()
        return Pages.start(Pages.nextStarted(home), InviteActivity::class.java)
    }

    private fun InviteActivity.invite(phone: String) {
        findViewById<EditText>(R.id.editTextPhone).setText(phone)
        findViewById<View>(R.id.inviteButton).performClick()
    }

    @Test
    fun aMemberInvitesAFriendByPhone() {
        // The friend signs in only to get its token. openInvite then signs in as the inviter.
        val friend = SignIn.asUser(app, "13900000902")
        val page = openInvite("13900000901")

        // The spaces around the number are trimmed.
        page.invite(" 13900000902 ")

        SignIn.waitFor("the invite's answer") { ShadowToast.showedToast("邀请已发送") }
        // The field is enabled again after the answer.
        assertTrue(page.findViewById<EditText>(R.id.editTextPhone).isEnabled)
        val requests = SignIn.io {
            // Reads the friend's requests with the friend's token while the inviter stays signed
            // in.
            AccountManager.getRepository(app).accountClient.useToken(friend.accesstoken) {
                AccountManager.awaitResource { AccountManager.friendApi(app).listFriendRequests(Unit) }
            }
        }
        assertEquals(listOf("用户0901"), requests.data!!.map { it.name })
    }

    @Test
    fun anInvalidPhoneIsRefusedAndTheServersRefusalIsShown() {
        val page = openInvite("13900000903")

        // Too short for a phone number, so it is refused before any call and the toast is there at
        // once.
        page.invite("123")
        assertTrue(ShadowToast.showedToast("请输入正确的手机号"))

        // a well-formed number that nobody has: the server's message
        page.invite("13900000999")
        // The server's refusal is shown word for word.
        SignIn.waitFor("the server's refusal") { ShadowToast.showedToast("没有使用手机号 13900000999 的用户") }
    }

    @Test
    fun shareCopiesTheDownloadLinkAndClosesTheSheet() {
        val page = openInvite("13900000904")

        page.findViewById<View>(R.id.shareButton).performClick()
        // The sheet is a fragment, added only once pending transactions run.
        page.supportFragmentManager.executePendingTransactions()
        val sheet = Pages.fragmentOf<ShareDialogFragment>(page)
        sheet.requireView().findViewById<View>(R.id.share_link).performClick()
        page.supportFragmentManager.executePendingTransactions()

        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("http://www.app.example/download/position/", clip.toString())
        assertTrue(ShadowToast.showedToast("下载链接已复制"))
        assertFalse(page.supportFragmentManager.fragments.any { it is ShareDialogFragment })

        // the WeChat choices hand the page to the WeChat SDK (no WeChat here) and close the sheet too
        page.findViewById<View>(R.id.shareButton).performClick()
        page.supportFragmentManager.executePendingTransactions()
        Pages.fragmentOf<ShareDialogFragment>(page).requireView().findViewById<View>(R.id.share_wechat).performClick()
        page.supportFragmentManager.executePendingTransactions()
        assertFalse(page.supportFragmentManager.fragments.any { it is ShareDialogFragment })
    }
}
