package app.net

import app.account.AccountManager
import app.map.repo.ResultStatus
import app.network.api.checkUpgrade
import com.melrenex.family.TestServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The clients as the application builds them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerSessionTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> call(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun anExpiredSessionIsReportedThenRenewed() {
        val friends = AccountManager.friendApi(app)
        assertEquals(ResultStatus.SUCCESS, call { AccountManager.awaitResource { friends.checkUpgrade(Unit) } }.status)

        TestServer.get().expireSessions()
        val expired = call { AccountManager.awaitResource { friends.checkUpgrade(Unit) } }
        val renewed = call { AccountManager.awaitResource { friends.checkUpgrade(Unit) } }

        assertEquals(6, expired.errorCode)
        assertEquals(ResultStatus.SUCCESS, renewed.status)
        assertEquals(10, renewed.data.me_location)
    }
}
