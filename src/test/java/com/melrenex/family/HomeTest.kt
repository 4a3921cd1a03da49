package com.melrenex.family

import android.view.View
import app.config.NetConnectedEvent
import app.map.MapFragment
import app.map.MeFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen as the router opens it for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }

        /** Opens `/main/main` as the app does and starts the activity the router asked for. */
        fun openHome(): MainActivity {
            val app = RuntimeEnvironment.getApplication()
            // Navigating with the application makes the router's start land on the app, where
            // Pages.nextStarted(app) picks it up.
            ARouter.getInstance().build("/main/main").navigation(app)
            return Pages.start(Pages.nextStarted(app), MainActivity::class.java)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The upgrade check's quota is kept in this preferences file. Mode 0 is MODE_PRIVATE.
     */
    private val quota get() = app.getSharedPreferences(Long.MAX_VALUE.toString() + "_geo", 0)

    @Test
    fun homeSwitchesPagesChecksForUpgradesAndStartsTracking() {
        SignIn.asUser(app, "13900000601")
        val home = openHome()

        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val pager = home.viewPager
        // There are two tabs: home with the map, and the user's page.
        assertEquals(2, nav.menu.size())
        assertTrue(home.supportFragmentManager.fragments.any { it is MapFragment })
        assertEquals(0, pager.currentItem)
        nav.selectedItemId = R.id.navigation_user
        assertEquals(1, pager.currentItem)
        assertTrue((pager.adapter as MainActivity.FragmentAdapter).getItem(1) is MeFragment)
        nav.selectedItemId = R.id.navigation_home
        assertEquals(0, pager.currentItem)

        // the upgrade check (3) keeps the server's intervals
        SignIn.waitFor("the upgrade check") { !quota.getString("quota", "").isNullOrEmpty() }
        // The server's friend_request interval, 10, is kept as sent.
        assertTrue(quota.getString("quota", "")!!.contains("\"friend_request\":10"))

        // a signed-in user starts the tracking service
        assertEquals(TrackService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // a reconnected network runs the check again
        quota.edit().clear().commit()
        EventBus.getDefault().post(NetConnectedEvent(true))
        SignIn.waitFor("the check after reconnecting") { !quota.getString("quota", "").isNullOrEmpty() }
    }



    @Test
    fun theInviteButtonAsksWhoeverIsNotSignedInToLogIn() {
        // Nobody is signed in here, so the invite tap must go to login.
        val home = openHome()

        home.findViewById<View>(R.id.add_friend)!!.performClick()

        SignIn.waitFor("the login route") { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("com.melrenex.family.passport.LoginActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }
}
