package app.passport

import app.account.AccountManager
import app.map.repo.AppEnvironment
import com.melrenex.family.SignIn.io
import com.melrenex.family.TestServer
import com.zaltario.repo.model.NAccountUser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signed-in user as UserManager keeps it, in the databases the application opens. */
@RunWith(RobolectricTestRunner::class)
class UserStoreTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<AccountMessageEvent>()

    @Subscribe
    fun onUserEvent(event: AccountMessageEvent) {
        events.add(event)
    }

    /**
     * Registering per test and unregistering after means each instance's events list sees only its
     * own test's posts.
     */
    @Before
    fun listen() = EventBus.getDefault().register(this)

    @After
    fun stopListening() = EventBus.getDefault().unregister(this)

    private val user = NAccountUser(uid = 42L, username = "13800000042", nickname = "Ann", sid = 1L, tid = 42L,
        tname = "user42", member = 0, accesstoken = "token-42")

    @Test
    fun aSavedUserIsReadBackFromTheCommonDatabase() {
        val manager = AccountManager.getUserManager(app)
        // updateUser alone is expected to leave the user valid but not logged in.
        io { manager.updateUser(user) }

        val stored = io { (app as AppEnvironment).getDatabase().commonDb.passportDao().getLatestUser() }

        // The !! fails the test with a NullPointerException if no user row was saved.
        assertEquals(42L, stored!!.uid)
        assertEquals("Ann", stored.nickName)
        assertEquals("token-42", stored.accessToken)
        assertTrue(manager.isCurrentUserValid)
        assertFalse(manager.isLoggedIn)
    }

    @Test
    fun theUserDatabaseFollowsTheUser() {
        val manager = AccountManager.getUserManager(app)
        val databases = (app as AppEnvironment).getDatabase()
        // Long.MAX_VALUE is the uid before any user is set. Robolectric gives each test a fresh
        // application.
        assertEquals(Long.MAX_VALUE, databases.currentUser.uid)

        io { manager.updateUser(user) }

        assertEquals(42L, databases.currentUser.uid)
        // For uid 42 the expected name is 2a-db, and 42 is 0x2a.
        assertEquals("2a-db", databases.userDb.openHelper.databaseName)
    }

    @Test
    fun clearingTheUserForgetsItsTokenAndTellsTheListeners() {
        val manager = AccountManager.getUserManager(app)
        io { manager.updateUser(user) }
        io { manager.reloadUser(true) }

        // the stored token is cleared in the background
        val dao = (app as AppEnvironment).getDatabase().commonDb.passportDao()
        var stored = io { dao.getLatestUser() }
        // Polls up to 50 × 100 ms = 5 s for the background clear before asserting.
        for (i in 0 until 50) {
            if (stored!!.accessToken == null) break
            Thread.sleep(100)
            stored = io { dao.getLatestUser() }
        }
        assertEquals(Long.MAX_VALUE, manager.userId)
        assertFalse(manager.isCurrentUserValid)
        assertNull(stored!!.accessToken)
        // Two events are expected across the update and the reload.
        assertEquals(2, events.size)
    }
}
