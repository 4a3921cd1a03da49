package app.analytics2

import android.content.Context
import android.os.Bundle
import com.melrenex.family.SplashActivity
import com.melrenex.family.TestServer
import com.zaltario.track.UMLogger
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The events the screens send reach every tracker the application registered. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once for the class, before any activity is built.
            TestServer.get()
        }
    }

    @Test
    fun aScreensEventReachesEachRegisteredTracker() {
        // The registered trackers must already include UMLogger before the recorder is added.
        assertTrue(AnalyticsHub.trackers.any { it is UMLogger })

        val seen = mutableListOf<String>()
        val recorder = object : AnalyticsTracker {
            override fun init(context: Context) {}
            override fun logEvent(event: String, params: Bundle) { seen.add(event) }
            override fun logEvent(event: String) { seen.add(event) }
        }
        AnalyticsHub.trackers.add(recorder)
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
        } finally {
            // The recorder is removed in finally because trackers outlives this test.
            AnalyticsHub.trackers.remove(recorder)
        }

        // seen is passed as the message so a failure shows which events did arrive.
        assertTrue(seen.toString(), "state_startup" in seen)
    }
}
