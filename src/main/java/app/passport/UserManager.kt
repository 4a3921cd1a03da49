/*
 * Holds the current LoginState and routes every change of user through setCurrentUser. That method
 * compares the old and new state to decide whether to notify the listener and post an
 * AccountMessageEvent. It also switches the per-user database, sets the account client token and
 * stores the user. initLatestUser loads the latest stored user only while no user is loaded.
 * logout clears the token and hands the captured uid to TokenInvalidContinuation in the account
 * scope. updateDUser runs DAO edits in the background without waiting.
 */
package app.passport

import android.content.Context
import app.account.AccountManager
import app.map.repo.AppEnvironment
import app.net.passportDao
import app.core.scopes.ScopeDefaults
import com.zaltario.repo.model.DUser
import com.zaltario.repo.model.NAccountUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CancellationException

/**
 * 用户管理类
 * 负责管理当前登录用户信息与状态，提供增删改查及登录状态变化通知功能
 * 
 * @param context 应用上下文，用于数据库操作与资源访问
 */
class UserManager(context: Context) {

    //应用上下文，用于数据库操作
    val appContext: Context = context.applicationContext

    /** 当前登录状态 */
    var state: LoginState = LoginState()

    /** 获取当前用户ID */
    val userId: Long
        get() = state.userInfo.uid

    val userName: String
        get() = state.userInfo.userName

    /**
     * 用户变化监听器接口
     * 用于监听用户登录状态的变化
     */
    interface UserChangeListener {
        /**
         * 当用户变化时被调用
         * 
         * @param cur 用户信息
         */
        fun onUserChanged(cur: UserInfo)
        /**
         * Called before the state is replaced, so the listener still sees the outgoing user.
         */
        fun onUserCleared()
    }

    /** 用户变化监听器 */
    var listener: UserChangeListener? = null


    suspend fun initLatestUser() {
        // Long.MAX_VALUE 表示尚未加载任何用户
        if (userId != Long.MAX_VALUE) {
            return
        }
        val latest =
            withContext(
                ScopeDefaults.ioContext
            ) {
                // A failing DAO read falls back to DEFAULT_USER_INFO, but cancellation is rethrown
                // so the coroutine still stops.
                val user: DUser? = try {
                    appContext.passportDao.getLatestUser()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                LoginState(user?.toUserInfo() ?: DEFAULT_USER_INFO)
            }
        // Without forceUpdate, onUserChanged fires only if the loaded state counts as logged in.
        setCurrentUser(latest, false)
    }

    /**
     * 检查用户是否已登录
     * 
     * @return 如果用户已登录返回true，否则返回false
     */
    val isLoggedIn: Boolean
        get() = (userId != Long.MAX_VALUE && state.userInfo.memberState == MemberState.Member.INSTANCE)

    /**
     * Unlike isLoggedIn, this relies only on LoginState and does not check the member state.
     */
    val isCurrentUserValid: Boolean
        get() = state.isLoggedIn()

    suspend fun updateUser(user: NAccountUser) {
        setCurrentUser(LoginState(user.toUserInfo()), forceUpdate = false)
    }

    suspend fun reloadUser(logoutFirst: Boolean) {
        // Read before logout and before the state is replaced, so a forced clear happens only if a
        // valid user was there.
        val wasLoggedIn = isCurrentUserValid
        if (logoutFirst) {
            logout()
        }
        setCurrentUser(LoginState(), forceUpdate = wasLoggedIn)
    }

    /**
     * 用户登出
     * 清除访问令牌并在后台处理当前用户的令牌失效
     */
    fun logout(logoutCallback: (() -> Unit)? = null) {
        state.userInfo.accessToken = null
        // Captured before any state change so the background continuation works on the user being
        // logged out.
        val uid = userId
        AccountManager.getRepository(appContext).accountClient.setToken(null)
        @Suppress("UNCHECKED_CAST")
        AccountManager.coroutineScope(appContext).launch(ScopeDefaults.ioContext,
            block = TokenInvalidContinuation(this, uid, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 设置当前用户信息
     * 用户信息有变化时通知监听器
     *
     * @param cur 新的用户信息
     * @param forceUpdate 为true时总是通知监听器用户已清除
     */
    suspend fun setCurrentUser(cur: LoginState, forceUpdate: Boolean) {
        // For example, going from logged-in user A to logged-in user B sets both flags, so
        // onUserCleared runs before onUserChanged.
        val logoutChanged = if (forceUpdate) true
        else if (state.userInfo.uid != cur.userInfo.uid) state.isLoggedIn()
        else if (!cur.isLoggedIn() && state.isLoggedIn()) true
        else false
        val infoChanged = if (state.userInfo.uid != cur.userInfo.uid) cur.isLoggedIn()
        else if (!state.isLoggedIn() && cur.isLoggedIn()) true
        else false

        if (logoutChanged) {
            try {
                listener?.onUserCleared()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Assigned before the database switch and the insert, so those steps and onUserChanged use
        // the new user.
        state = cur
        withContext(ScopeDefaults.ioContext) {
            // A failed database switch is only printed, and the token is still set afterwards.
            try {
                (appContext as AppEnvironment).getDatabase()
                    .switchUser(appContext, UserId(cur.userInfo.uid))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AccountManager.getRepository(appContext).accountClient
                .setToken(cur.userInfo.accessToken)
        }

        if (infoChanged) {
            withContext(ScopeDefaults.ioContext) {
                // An exception here is not caught, so it skips the listener and the event.
                appContext.passportDao.insertUser(state.userInfo.toDUser())
            }

            try {
                listener?.onUserChanged(state.userInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (logoutChanged || infoChanged) {
            // Either kind of change posts the same single event.
            EventBus.getDefault()
                .post(AccountMessageEvent(1))
        }
    }

    /**
     * Returns at once; the update runs later in the account scope, and its errors are only
     * printed.
     */
    fun updateDUser(update: suspend UserDao.() -> Unit) {
        AccountManager.coroutineScope(appContext).launch(ScopeDefaults.ioContext) {
            try {
                update(appContext.passportDao)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
