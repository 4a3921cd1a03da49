package app.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

class ForegroundAnalytics(private val events: ReceiveChannel<Unit>) {
    /**
     * Each event is discarded. This suspends until the channel is closed, then returns.
     */
    suspend fun CoroutineScope.onForeground() {
        // drains the events until the channel is closed
        for (event in events) {
        }
    }
}
