package com.melrenex.family

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account.AccountManager
import app.map.ProfileFragment
import app.map.repo.AppEnvironment
import app.network.api.loginWithSession
import app.ui.ConfirmDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The nickname, edited from the profile page through the one-field editor. */
@RunWith(RobolectricTestRunner::class)
class EditNicknameTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the profile page and taps the nickname row; returns the page and the editor it starts. */
    private fun openEditor(phone: String): Pair<com.zaltario.ui.ToolbarActivity, TextEditorActivity> {
        SignIn.asUser(app, phone)
        val profile = Pages.open(ProfileFragment::class.java)
        profile.findViewById<View>(R.id.nicknameLine).performClick()
        // Peeked, so the request stays queued for the result handed back once the editor closes.
        val intent = shadowOf(profile).peekNextStartedActivityForResult().intent
        return profile to Pages.start(intent, TextEditorActivity::class.java)
    }

    @Test
    fun aNewNicknameIsSavedStoredAndShown() {
        val (profile, editor) = openEditor("13900001301")
        assertEquals("修改昵称", editor.supportActionBar!!.title)
        // The editor opens on the current name, which the test server gives as "用户" plus the
        // phone's last four digits.
        assertEquals("用户1301", editor.findViewById<EditText>(R.id.content).text.toString())

        // The surrounding spaces are dropped before the name is returned.
        editor.findViewById<EditText>(R.id.content).setText("  Grandma Li ")
        shadowOf(editor).clickMenuItem(R.id.action_done)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("Grandma Li", shadowOf(editor).resultIntent.getStringExtra("modify_content"))

        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, shadowOf(editor).resultIntent)

        val user = AccountManager.getUserManager(app)
        SignIn.waitFor("the new nickname on the profile page") {
            profile.findViewById<TextView>(R.id.tvNickname).text.toString() == "Grandma Li"
        }
        // The name must reach all three places: the signed-in state, the server and the local
        // database.
        assertEquals("Grandma Li", user.state.userInfo.nickName)
        val server = SignIn.io { AccountManager.awaitResource { AccountManager.accountApi(app).loginWithSession(Unit) } }
        assertEquals("Grandma Li", server.data!!.nickname)
        val dao = (app as AppEnvironment).getDatabase().commonDb.passportDao()
        SignIn.waitFor("the stored nickname") { SignIn.io { dao.getLatestUser() }!!.nickName == "Grandma Li" }
    }

    @Test
    fun theEditorKeepsTwentyCharactersAndRefusesAnEmptyName() {
        val (_, editor) = openEditor("13900001302")
        val content = editor.findViewById<EditText>(R.id.content)

        content.setText("abcdefghijklmnopqrstuvwxyz")
        // 26 letters are typed and 20 kept, because the field caps the length.
        assertEquals(20, content.text.length)

        // Spaces only count as empty.
        content.setText("   ")
        shadowOf(editor).clickMenuItem(R.id.action_done)
        assertFalse(editor.isFinishing)
        assertTrue(ShadowToast.showedToast("内容不能为空"))
    }

    @Test
    fun backAfterAnEditAsksBeforeDiscarding() {
        val (_, editor) = openEditor("13900001303")
        editor.findViewById<EditText>(R.id.content).setText("Someone else")

        editor.onBackPressed()
        // The confirm dialog is a fragment, added only once pending transactions run.
        editor.supportFragmentManager.executePendingTransactions()
        assertFalse(editor.isFinishing)
        val dialog = editor.supportFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.simpleName)
        assertNotNull(dialog)

        (dialog as ConfirmDialogFragment).resultLiveData.value = true
        assertTrue(editor.isFinishing)
    }

    @Test
    fun backWithoutAnEditLeavesAtOnce() {
        val (_, editor) = openEditor("13900001304")

        editor.onBackPressed()

        assertTrue(editor.isFinishing)
        // Nothing was edited, so the editor ends at once and reports cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
