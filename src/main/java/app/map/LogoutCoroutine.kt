package app.map

import android.content.Context
import app.account.AccountManager
import app.net.CoroutineUtils
import com.melrenex.family.R
import com.melrenex.family.SettingFragment

internal suspend fun SettingFragment.logout(context: Context) {
    val man = AccountManager.userManager(context)
    // deleteData = true clears the stored user data; the toast appears only if the fragment is
    // still attached.
    man.reloadUser(deleteData = true)
    activity?.let { act ->
        CoroutineUtils.toast(act, act.getString(R.string.log_off_tip))
    }
}
