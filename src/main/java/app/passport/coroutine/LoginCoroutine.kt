package app.passport.coroutine

import app.base.ext.accountApi
import app.base.ext.accountStore
import app.base.ext.requestHelper
import app.base.ext.safeCall
import app.data.Status
import app.data.util.toast
import app.ui.withMainDispatcher
import com.zaltario.repo.model.NMobileCode
import com.melrenex.family.passport.LoginActivity

internal class LoginCoroutine(
    private val activity: LoginActivity,
    private val phone: String,
    private val region: String
) {

    suspend fun login() {
        activity.withMainDispatcher {
            activity.run {
                ok.isEnabled = false
                showProgress(true)
                // While the request runs the button stays disabled, so it cannot be pressed twice;
                // it is re-enabled after either outcome.
                val resp = safeCall {
                    // The login request is sent with a null token, since no user is logged in yet.
                    requestHelper.useToken(null) {
                        accountApi.loginWithMobileCode(
                            NMobileCode(
                                phone,
                                region
                            )
                        )
                    }
                }
                hideProgress()
                ok.isEnabled = true
                when(resp.status){
                    Status.SUCCESS->{
                        // A success status is taken to carry data; a null here throws.
                        accountStore.updateUser(resp.data!!)
                        toast(resp.message)
                        // -1 is the value of Activity.RESULT_OK, telling the caller the login
                        // succeeded.
                        setResult(-1)
                        finish()
                    }
                    Status.ERROR->{
                        toast(resp.message)
                    }
                    else->{}
                }
            }
        }
    }
}
