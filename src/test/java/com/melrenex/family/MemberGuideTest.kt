package com.melrenex.family

import android.view.View
import android.widget.TextView
import app.map.ConfirmDialogFragment
import app.map.UnlockFragment
import com.zaltario.ui.ToolbarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The member prompt that non-members get instead of the invite page. */
@RunWith(RobolectricTestRunner::class)
class MemberGuideTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The server must run before Robolectric creates the application, because the
            // application builds its clients at creation.
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A non-member taps "add friend" on the home screen and gets the prompt. */
    private fun openPrompt(phone: String): Pair<MemberGuideActivity, View> {
        SignIn.asUser(app, phone)
        val home = HomeTest.openHome()
        home.findViewById<View>(R.id.add_friend).performClick()
        // This fails unless the home screen's start names MemberGuideActivity.
        val guide = Pages.start(shadowOf(home).nextStartedActivity, MemberGuideActivity::class.java)
        // The prompt shows up on a later looper turn, not straight after the start.
        SignIn.waitFor("the prompt") { guide.supportFragmentManager.fragments.any { it is ConfirmDialogFragment } }
        return guide to Pages.fragmentOf<ConfirmDialogFragment>(guide).requireView()
    }

    @Test
    fun thePromptLeadsANonMemberToTheUnlockPage() {
        val (guide, prompt) = openPrompt("13900001101")

        assertEquals("解锁完整功能", prompt.findViewById<TextView>(R.id.dialog_textview1).text.toString())
        assertEquals(app.getString(R.string.member_dlg_text2), prompt.findViewById<TextView>(R.id.dialog_textview2).text.toString())
        assertEquals("立即解锁", prompt.findViewById<TextView>(R.id.positiveButton).text.toString())
        // Back is swallowed while the prompt is up, so the guide stays open.
        guide.onBackPressed()
        assertFalse(guide.isFinishing)

        prompt.findViewById<View>(R.id.positiveButton).performClick()

        // the products (200) come first, then the unlock page opens and the prompt closes
        val unlock = Pages.nextStarted(guide)
        assertEquals(ToolbarActivity::class.java.name, unlock.component!!.className)
        assertEquals(UnlockFragment::class.java.name, unlock.getStringExtra("fragmentName"))
        // The unlock page gets exactly four parcelables.
        assertEquals(4, unlock.getParcelableArrayExtra("parcelableParamList")!!.size)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun thePromptCanAlsoBeEmbeddedInThePage() {
        // This is built directly, with no sign-in or home flow. The prompt is added into the
        // content view, not shown as a dialog.
        val guide = Robolectric.buildActivity(MemberGuideActivity::class.java).setup().get()
        val embedded = ConfirmDialogFragment()
        guide.supportFragmentManager.beginTransaction().add(android.R.id.content, embedded).commitNow()
        // Its view's parent is the activity's content view, so it is laid out inline.
        assertSame(guide.findViewById<View>(android.R.id.content), embedded.requireView().parent)
    }

    @Test
    fun dismissingThePromptClosesIt() {
        // Each test signs in with its own number, so accounts created on the shared server don't
        // carry over between tests.
        val (guide, prompt) = openPrompt("13900001102")

        prompt.findViewById<View>(R.id.dismissButton).performClick()

        assertTrue(guide.isFinishing)
    }
}
