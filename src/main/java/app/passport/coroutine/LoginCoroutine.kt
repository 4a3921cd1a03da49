/*
 * Logs in with a phone number and verification code on the main dispatcher. It disables the OK
 * button and shows progress, awaits the login request, then restores both. On success it stores
 * the returned user, shows the message, returns RESULT_OK and finishes the activity. On error it
 * only shows the message.
 */
package app.passport.coroutine

import android.app.Activity
import app.account.AccountManager
import app.core.scopes.ScopeDefaults
import app.map.repo.ResultStatus
import app.net.showToast
import app.net.withCoroutineContext
import app.network.api.loginWithMobileCode
import com.zaltario.repo.model.NMobileCode
import com.melrenex.family.passport.LoginActivity

internal class LoginCoroutine(
    private val activity: LoginActivity,
    private val phone: String,
    private val code: String
) {

    suspend fun login() {
        withCoroutineContext(ScopeDefaults.mainDispatcher) {
            activity.run {
                okButton.isEnabled = false
                showProgress(true)
                val resp = AccountManager.awaitResource {
                    AccountManager.getRepository(activity).accountClient.useToken(null) {
                        AccountManager.accountApi(activity).loginWithMobileCode(
                            NMobileCode(
                                phone,
                                code
                            )
                        )
                    }
                }
                // The button and progress are restored before branching, so the UI recovers
                // whatever the status is.
                hideProgress()
                okButton.isEnabled = true
                // Statuses other than SUCCESS and ERROR fall into the empty branch, which leaves
                // the screen open without a message.
                when(resp.status){
                    ResultStatus.SUCCESS->{
                        // The data is asserted non-null on success, so a null payload throws here
                        // before the toast and finish.
                        AccountManager.getUserManager(activity).updateUser(resp.data!!)
                        showToast(activity, resp.message)
                        // Tells the caller the login succeeded.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    ResultStatus.ERROR->{
                        showToast(activity, resp.message)
                    }
                    else->{}
                }
            }
        }
    }
}
