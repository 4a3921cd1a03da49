package com.melrenex.family

import android.view.View
import android.widget.TextView
import app.account.AccountManager
import app.map.CustomerServiceFragment
import app.map.MeFragment
import app.map.PermissionFragment
import app.map.ProfileFragment
import app.map.SettingsFragment
import app.map.ShareDialogFragment
import app.passport.UserInfoChange
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaltario.ui.ToolbarActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "me" page of the home screen. */
@RunWith(RobolectricTestRunner::class)
class MePageTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The server must run before Robolectric creates the application, because the
            // application builds its network clients at creation and reads the server's address
            // then.
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openMe(): Pair<MainActivity, MeFragment> {
        val home = HomeTest.openHome()
        // Selecting the bottom navigation item swaps in the "me" page. The idle below runs that
        // transaction, so fragmentOf can find the page.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_user
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // fragmentOf throws if no MeFragment is attached yet.
        return home to Pages.fragmentOf(home)
    }

    private fun MeFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun MeFragment.visibility(id: Int) = requireView().findViewById<View>(id).visibility
    private fun MeFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * Every entry opens the toolbar activity and names its page in the "fragmentName" extra. The
     * intent is taken from the home activity, so each tap is checked against its own start only.
     */
    private fun pageOpenedBy(home: MainActivity): String {
        val intent = Pages.nextStarted(home)
        assertEquals(ToolbarActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("fragmentName")!!
    }

    @Test
    fun signedOutTheHeaderAsksToLogIn() {
        val (home, me) = openMe()

        assertEquals("点击登录", me.text(R.id.tvNickname))
        assertEquals("登录后获取更多服务", me.text(R.id.tvDetail))
        assertEquals("功能未解锁", me.text(R.id.tvMainHeader))
        assertEquals(View.VISIBLE, me.visibility(R.id.btnPay))
        assertEquals(View.GONE, me.visibility(R.id.btnContinue))

        me.tap(R.id.topArea)
        // Signed out, the header opens the login screen instead of the profile page.
        assertEquals("com.melrenex.family.passport.LoginActivity", Pages.nextStarted(home).component!!.className)
    }

    @Test
    fun aMemberSeesNameMembershipAndTheEntries() {
        // Membership is set on the server before signing in, so the signed-in user already carries
        // it when the page opens.
        TestServer.get().setMember("13900001201", true, "2099-12-31")
        SignIn.asUser(app, "13900001201")
        val (home, me) = openMe()

        assertEquals("用户1201", me.text(R.id.tvNickname))
        assertEquals("已解锁完整功能", me.text(R.id.tvMainHeader))
        assertEquals("2099-12-31", me.text(R.id.tvDueDate))
        assertEquals(View.GONE, me.visibility(R.id.btnPay))
        assertEquals(View.VISIBLE, me.visibility(R.id.btnContinue))

        me.tap(R.id.topArea)
        assertEquals(ProfileFragment::class.java.name, pageOpenedBy(home))
        me.tap(R.id.settingLine)
        assertEquals(SettingsFragment::class.java.name, pageOpenedBy(home))
        me.tap(R.id.helpLine)
        assertEquals(PermissionFragment::class.java.name, pageOpenedBy(home))
        me.tap(R.id.kefuLine)
        assertEquals(CustomerServiceFragment::class.java.name, pageOpenedBy(home))
        me.tap(R.id.shareLine)
        // The share dialog is added through a fragment transaction, which must be committed before
        // the fragment list can show it.
        home.supportFragmentManager.executePendingTransactions()
        assertTrue(home.supportFragmentManager.fragments.any { it is ShareDialogFragment })

        // a changed profile shows here at once
        AccountManager.getUserManager(app).state.userInfo.nickName = "Grandpa"
        // The page may redraw on a later looper turn, so the check waits instead of asserting at
        // once.
        EventBus.getDefault().post(UserInfoChange(1))
        SignIn.waitFor("the new name on the me page") { me.text(R.id.tvNickname) == "Grandpa" }
    }
}
