/*
 * Polls the friend API for pending friend requests and opens FriendRequestActivity for each one
 * found. The polling period comes from the stored upgrade settings. Each tick re-checks login, and
 * a failed fetch, null data or an empty list does nothing.
 */
package app.map

import android.content.Context
import android.content.Intent
import app.account.AccountManager
import app.net.trackQuota
import app.network.api.listFriendRequests
import app.map.repo.Resource
import app.map.repo.ResultStatus
import com.zaltario.repo.model.NFriendRequest
import com.melrenex.family.FriendRequestActivity
import com.melrenex.family.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 好友邀请 轮询
 */
class InviteLoopCoroutine(
    private val activity: MainActivity,
    private val context: Context
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val store = context.trackQuota
        // The server's friend_request value goes through store.clamp with 10 and 900 and is
        // treated as seconds, so 30 becomes a 30,000 ms period; it is read once when polling
        // starts, so a later saved upgrade does not change a running loop.
        val clamp = store.clamp(store.upgrade.friend_request, 10, 900)

        // 轮询好友邀请
        tickerFlow(clamp * 1000L, 5000L).collect(InviteCollector(this))
    }


    /**
     * 获取好友邀请
     */
    class FriendRequestsFetch(private val activity: MainActivity) {
        suspend operator fun invoke(): Resource<List<NFriendRequest>> {
            return AccountManager.awaitResource { AccountManager.friendApi(activity).listFriendRequests(Unit) }
        }
    }

    class InviteCollector(private val owner: InviteLoopCoroutine) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            if (!AccountManager.getUserManager(owner.activity).isLoggedIn) {
                return
            }

            val resp = withBackground { FriendRequestsFetch(owner.activity)() }

            // 获取失败, 不处理
            if (resp.status != ResultStatus.SUCCESS) {
                return
            }

            // 空列表
            val request = resp.data ?: return
            if (request.isEmpty()) {
                return
            }

            // Each request gets its own activity launch with a fade transition and the request as
            // the "request" extra; the 2,000 ms delay spaces the launches, and because it runs
            // inside emit, this collector handles no further tick until every request has been
            // launched.
            request.forEach { r ->
                owner.activity.run {
                    val intent = Intent(this, FriendRequestActivity::class.java)
                    intent.putExtra("request", r)
                    startActivity(intent)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                delay(2 * 1000L)
            }
        }
    }
}
