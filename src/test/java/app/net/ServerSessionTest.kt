package app.net

import app.account.AccountManager
import app.map.repo.ResultStatus
import app.network.api.checkUpgrade
import com.melrenex.family.SignIn.io
import com.melrenex.family.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun anExpiredSessionIsReportedThenRenewed() {
        val friends = AccountManager.friendApi(app)
        // The first call succeeds, so any later failure comes from the expiry below.
        assertEquals(ResultStatus.SUCCESS, io { AccountManager.awaitResource { friends.checkUpgrade(Unit) } }.status)

        TestServer.get().expireSessions()
        // The first call after expiry reports the error and the next one succeeds. The session is
        // renewed between calls, not retried within one.
        val expired = io { AccountManager.awaitResource { friends.checkUpgrade(Unit) } }
        val renewed = io { AccountManager.awaitResource { friends.checkUpgrade(Unit) } }

        assertEquals(6, expired.errorCode)
        assertEquals(ResultStatus.SUCCESS, renewed.status)
        assertEquals(10, renewed.data.me_location)

        // the AES key the server got is 16 random bytes, not 16 hex characters (64 bits)
        val key = AccountManager.getRepository(app).friendClient.encryptionInterceptor.cipherKey.key.encoded
        // A random 16-byte key passes this only with chance (16/256)^16 = 2^-64.
        assertFalse(key.all { it.toInt().toChar() in "0123456789abcdef" })
    }
}
