/*
 * Fetches upgrade information from the friend API, saves it in memory and in preferences, then
 * decides whether to show the upgrade dialog. The fetch runs inside withBackground. A non-success
 * status or null data stops here without saving anything. An upgradetype of 0 shows nothing, and 1
 * shows the dialog at most once per UTC day using a stored day start. Any other value shows it on
 * every call, and 2 marks the dialog as forced.
 */
package app.map

import android.content.Context
import app.account.AccountManager
import app.net.getPrefs
import app.net.trackQuota
import app.network.api.checkUpgrade
import app.services.AppServices
import com.google.gson.Gson
import app.map.repo.Resource
import app.map.repo.ResultStatus
import com.zaltario.repo.model.NUpgrade
import com.melrenex.family.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

/**
 * 检查是否需要升级
 */
class CheckUpgradeCoroutine(
    private val activity: MainActivity,
    private val context: Context
) {
    /**
     * 获取升级信息
     */
    class UpgradeResponseFetch(private val context: Context) {
        suspend operator fun invoke(): Resource<NUpgrade> {
            return AccountManager.awaitResource { AccountManager.friendApi(context).checkUpgrade(Unit) }
        }
    }


    suspend operator fun invoke(scope: CoroutineScope) {
        // 获取升级信息
        val resp = withBackground { UpgradeResponseFetch(context)() }
        if (resp.status != ResultStatus.SUCCESS) {
            return
        }

        val upgrade = resp.data ?: return

        // 存起来
        context.trackQuota.loadUpgrade(save = upgrade)

        val strategy = upgrade.upgradetype

        // 类型0: 不提示
        if (strategy == 0) {
            return
        }

        // 类型1: 每天只提示一次
        if (strategy == 1) {
            val shownDay = activity.applicationContext
                .getSharedPreferences(Long.MAX_VALUE.toString() + "_upgrade", Context.MODE_PRIVATE)
                .getLong("day", 0)
            val now = System.currentTimeMillis()
            // Both sides are the millisecond start of a UTC day, so any time on the same UTC day
            // matches the stored value; for example, now 90,000,000 gives 90,000,000 - 3,600,000 =
            // 86,400,000.
            if (shownDay == now - now % TimeUnit.DAYS.toMillis(1)) {
                return
            }
        }

        // 记录今天已提示
        if (strategy == 1) {
            val now = System.currentTimeMillis()
            val today = now - now % TimeUnit.DAYS.toMillis(1)
            // The day is recorded before the dialog is shown, and commit writes synchronously; if
            // the write throws, the error is only printed, so the dialog still appears and can
            // appear again the same day.
            try {
                activity.applicationContext
                    .getSharedPreferences(Long.MAX_VALUE.toString() + "_upgrade", Context.MODE_PRIVATE)
                    .edit().putLong("day", today).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 提示升级
        MainActivity.showUpgradeDialog(activity, strategy == 2)
    }
}

/**
 * 保存服务器下发的升级信息: 立即生效, 并写入 [UpgradeStore.loadUpgrade] 读取的同一偏好项
 */
fun UpgradeStore.loadUpgrade(save: NUpgrade) {
    // The in-memory value is set after the try, so it is updated even when serialising or writing
    // the preference throws.
    try {
        val gson = AppServices.gsonLazy.value as Gson
        appContext.getPrefs(Long.MAX_VALUE.toString() + "_" + prefsSuffix)
            .edit().putString(prefsKey, gson.toJson(save)).apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    upgrade = save
}
