/*
 * Sends a session login request on a repeating tick as a heartbeat for the tracking service.
 * HeartbeatCollector handles each tick and skips the request when the user is logged out or
 * location permission is missing; the request's result is not inspected.
 */
package app.map

import app.account.AccountManager
import app.network.api.loginWithSession
import com.melrenex.family.TrackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 心跳
 */
class HeartbeatCoroutine(private val service: TrackService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // 1200 * 1000L is 1,200,000 ms, which is 20 minutes.
        tickerFlow(1200 * 1000L, 10000L).collect(HeartbeatCollector(this))
    }

    class HeartbeatRequest(private val service: TrackService) {
        suspend operator fun invoke() = AccountManager.awaitResource { AccountManager.accountApi(service).loginWithSession(Unit) }
    }

    class HeartbeatCollector(private val owner: HeartbeatCoroutine) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            // 未登录, 则直接退出
            if (!AccountManager.getUserManager(owner.service).isLoggedIn) {
                return
            }

            // 无定位授权, 直接退出
            if (!TrackService.hasLocationPermission(owner.service)) {
                return
            }

            // 心跳
            withBackground { HeartbeatRequest(owner.service)() }
        }
    }
}
