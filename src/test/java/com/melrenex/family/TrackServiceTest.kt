package com.melrenex.family

import android.Manifest
import android.app.Notification
import app.map.location.TerminalId
import app.net.getTrackClientManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tracking service and the track of the signed-in user's terminal. */
@RunWith(RobolectricTestRunner::class)
class TrackServiceTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Called only so the shared server is up before the first test signs in.
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's fake clock by that many seconds and runs what falls due. The
     * service's retry fires only when the clock is moved past it.
     */
    private fun advance(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theServiceShowsItsNotificationAndTracksOnceLocationIsAllowed() {
        // Only the foreground-service permission is granted. Location, storage and phone state
        // stay denied, so the track has to wait.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE)
        val user = SignIn.asUser(app, "13900000801")
        val tracks = getTrackClientManager(app)
        advance(1)

        // without the permissions the terminal only waits
        assertEquals(TerminalId(user.sid, user.tid, user.tname), tracks.pendingRequest)
        assertFalse(tracks.serviceRunning)

        // startCommand(0, 1) means no flags and start id 1.
        val service = Robolectric.buildService(TrackService::class.java).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(1024, shadowOf(service).lastForegroundNotificationId)
        assertEquals("track", notification.channelId)
        assertEquals("正在运行", notification.extras.getString(Notification.EXTRA_TEXT))

        // the 30 s retry starts the track once the user allows location, storage and phone state
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        // Moves the clock over one full retry period, so the retry runs with the new permissions.
        advance(30)
        SignIn.waitFor("the track to start") { tracks.serviceRunning && tracks.gathering }

        // Robolectric does not destroy a built service on its own.
        service.onDestroy()
    }
}
