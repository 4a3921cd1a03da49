/*
 * Calls service.startPending on each tick of tickerFlow(30_000, 10_000) while collection runs.
 */
package app.map

import app.map.location.TrackClientManager
import kotlinx.coroutines.flow.collect

class TrackLoopTask(private val service: TrackClientManager) {
    suspend operator fun invoke() {
        tickerFlow(30_000, 10_000).collect {
            service.startPending()
        }
    }
}
