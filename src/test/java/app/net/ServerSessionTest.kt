package app.net

import app.account.AccountManager
import app.map.repo.ResultStatus
import app.network.api.checkUpgrade
import app.network.api.loginWithMobileCode
import app.network.api.requestMobileCode
import com.melrenex.family.TestServer
import com.zaltario.repo.model.NMobile
import com.zaltario.repo.model.NMobileCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    private fun requestCode(phone: String) = call {
        AccountManager.getRepository(app).accountClient.useToken(null) {
            AccountManager.awaitResource { AccountManager.accountApi(app).requestMobileCode(NMobile(phone)) }
        }
    }

    @Test
    fun logsInWithTheCodeTheServerSent() {
        assertEquals(ResultStatus.SUCCESS, requestCode("13800000001").status)
        val code = TestServer.get().lastCode("13800000001")

        val login = call {
            AccountManager.awaitResource { AccountManager.accountApi(app).loginWithMobileCode(NMobileCode("13800000001", code)) }
        }

        assertEquals(login.message, ResultStatus.SUCCESS, login.status)
        assertEquals("13800000001", login.data.username)
        assertNotEquals("", login.data.accesstoken)
    }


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
