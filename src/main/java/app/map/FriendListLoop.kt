/*
 * Calls mapFragment.requestFriendList on every tickerFlow tick, with the quota's friend_list
 * value, clamped between 10 and 900, times 1000 as the period.
 */
package app.map

import android.content.Context
import app.net.trackQuota
import kotlinx.coroutines.flow.collect

class FriendListLoop(private val mapFragment: MapFragment, private val appContext: Context) {
    suspend operator fun invoke() {
        val quotaTracker = appContext.trackQuota
        tickerFlow(
            quotaTracker.clamp(quotaTracker.upgrade.friend_list, 10, 900) * 1000L,
            5000
        ).collect {
            mapFragment.requestFriendList()
        }
    }
}
