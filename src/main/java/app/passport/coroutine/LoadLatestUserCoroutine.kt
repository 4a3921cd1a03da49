package app.passport.coroutine

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.base.ext.accountStore
import app.core.scopes.ScopeDefaults
import app.data.util.passportDao
import app.ui.schedule
import app.ui.withMainDispatcher
import com.melrenex.family.passport.LoginActivity
import kotlinx.coroutines.withContext

internal class LoadLatestUserCoroutine(private val activity: LoginActivity) {
    suspend fun load() {
        activity.withMainDispatcher {
            // The stored name wins; the database is read only when the store returns an empty
            // name, and that read runs on the IO context.
            val name: String? = if (activity.accountStore.latestUserName().isNotEmpty()) {
                activity.accountStore.latestUserName()
            } else {
                withContext(ScopeDefaults.ioContext) {
                    activity.passportDao.latestUser()?.userName
                }
            }
            // Both null from the database and an empty string count as no known user.
            if (!name.isNullOrEmpty()) {
                activity.nameEdit.setText(name)
            } else {
                // No known user name: bring up the keyboard for the empty name field
                activity.schedule {
                    val nameEdit = activity.nameEdit
                    val imm = nameEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(nameEdit, 0)
                }
                activity.nameEdit.setText(null)
            }
        }
    }
}
