/*
 * Requests the location of every friend the map fragment holds, once per ticker tick. Collection
 * never completes, because tickerFlow never ends, so invokeSuspend returns only when its coroutine
 * is cancelled.
 */
package app.map

import android.content.Context
import app.net.trackQuota
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FriendLocationLoop(private val fragment: MapFragment, private val context: Context) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val upgradeStore = context.trackQuota
        // The clamped quota value is multiplied by 1000 to give the tick period in ms; the first
        // tick comes after a fixed 60000 ms.
        tickerFlow(upgradeStore.clamp(upgradeStore.upgrade.getFriend_location(), 30, 900) * 1000L, 60 * 1000L)
            .collect(FriendLocationCollector(this))
    }

    private class FriendLocationCollector(private val loop: FriendLocationLoop) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            // The friends list is read again on each tick, so later additions are polled too.
            for (friend in loop.fragment.friends) {
                loop.fragment.requestLocation(friend)
            }
        }
    }
}
