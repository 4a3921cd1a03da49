package app.map

import app.net.showToastOnMain
import app.route.interceptor.AccountManager
import com.melrenex.family.SplashActivity
import com.melrenex.family.passport.LoginActivity

suspend fun tryTokenLogin(activity: SplashActivity) = withActivityScope(activity) {
    val resp = runOnIo { AccountManager.accountApi(activity).loginWithSession() }
    when (resp.status) {
        BaseResp.Status.SUCCESS -> {
            // A success response is expected to carry the user; it throws if the data is null.
            val user = resp.data!!
            AccountManager.userManager(activity).updateUser(user)
            // 登录成功
            SplashActivity.showMainScreen(activity, false)
        }
        BaseResp.Status.FAIL -> {
            showToastOnMain(activity, resp.message)
            // Only error code 7 clears the stored user before the login screen opens.
            if (resp.errorCode == 7) AccountManager.userManager(activity).logout()
            LoginActivity.startLoginForResult(activity, 1025)
        }
    }
}
