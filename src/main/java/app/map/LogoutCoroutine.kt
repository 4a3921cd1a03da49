/*
 * Reloads the user through the account manager, then shows the log-off tip if the fragment still
 * has an activity.
 */
package app.map

import android.content.Context
import app.account.AccountManager
import app.net.showToast
import com.melrenex.family.R

internal suspend fun SettingsFragment.logout(context: Context) {
    val man = AccountManager.getUserManager(context)
    man.reloadUser(true)
    activity?.let { act ->
        showToast(act, act.getString(R.string.log_off_tip))
    }
}
