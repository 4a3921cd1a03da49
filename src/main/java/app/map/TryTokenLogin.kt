/*
 * Tries a session sign-in from the splash screen, running in the activity's lifecycle scope. On
 * success the returned user is saved and the main screen opens. On error the message is toasted,
 * error code 7 also logs out, and login starts for result with code 1025. Other statuses do
 * nothing.
 */
package app.map

import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.map.repo.ResultStatus
import app.net.showToastOnMain
import app.net.withCoroutineContext
import app.network.api.loginWithSession
import com.melrenex.family.SplashActivity
import com.melrenex.family.passport.LoginActivity

suspend fun tryTokenLogin(activity: SplashActivity) = withCoroutineContext(activity.lifecycleScope.coroutineContext) {
    val resp = AccountManager.awaitResource { AccountManager.accountApi(activity).loginWithSession(Unit) }
    when (resp.status) {
        ResultStatus.SUCCESS -> {
            val user = resp.data!!
            AccountManager.getUserManager(activity).updateUser(user)
            // 登录成功
            activity.showMain(false)
        }
        ResultStatus.ERROR -> {
            showToastOnMain(activity, resp.message)
            if (resp.errorCode == 7) AccountManager.getUserManager(activity).logout()
            LoginActivity.startLoginForResult(activity, 1025)
        }
        else -> {
        }
    }
}
