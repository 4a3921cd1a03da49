/*
 * Fills the login screen's name field with a known user name. It prefers the name in the current
 * user state and falls back to the latest user in passportDao. If neither yields a name, it clears
 * the field and asks for the soft keyboard.
 */
package app.passport.coroutine

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.account.AccountManager
import app.core.scopes.ScopeDefaults
import app.net.passportDao
import app.net.withCoroutineContext
import com.melrenex.family.passport.LoginActivity
import kotlinx.coroutines.withContext

internal class LoadLatestUserCoroutine(private val activity: LoginActivity) {
    suspend fun load() {
        withCoroutineContext(ScopeDefaults.mainDispatcher) {
            // An empty name in the user state counts as absent, so the stored latest user is
            // consulted.
            val name: String? = if (AccountManager.getUserManager(activity).state.userInfo.userName.isNotEmpty()) {
                AccountManager.getUserManager(activity).state.userInfo.userName
            } else {
                // Only the DAO read leaves the main dispatcher, and the result comes back to main
                // for the view updates.
                withContext(ScopeDefaults.ioContext) {
                    activity.passportDao.latestUser?.userName
                }
            }
            // Both a null and an empty name take the keyboard branch.
            if (!name.isNullOrEmpty()) {
                activity.name.setText(name)
            } else {
                // No known user name: bring up the keyboard for the empty name field
                activity.window.decorView.post {
                    val nameEdit = activity.name
                    val imm = nameEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(nameEdit, 0)
                }
                activity.name.setText(null)
            }
        }
    }
}
