/*
 * Saves an uploaded image as the user's portrait on the server and shows the reply; on success it
 * writes the picture address into the in-memory and stored user, posts a change event and reloads
 * the profile.
 */
package app.map

import app.account.AccountManager
import app.net.showToast
import app.map.repo.ResultStatus
import app.passport.UpdatePortraitAction
import app.passport.UserDao
import app.passport.UserInfoChange
import com.zaltario.repo.model.MediaUploadResult
import com.zaltario.repo.model.NModifyUser
import app.network.api.modifyUser
import org.greenrobot.eventbus.EventBus

internal suspend fun ProfileFragment.modifyPortraitInfo(media: MediaUploadResult) {
    showProgress(true)
    val resp = AccountManager.awaitResource {
        val api = AccountManager.friendApi(context!!)
        // picurl must be non-null or the !! throws before any request is made; a missing thumbnail
        // is sent as an empty string.
        api.modifyUser(NModifyUser(picurl = media.picurl!!, thumbnailurl = media.thumbnailurl ?: ""))
    }
    hideProgress()

    showToast(activity!!, resp.message)
    if (resp.status == ResultStatus.SUCCESS) {
        val man = AccountManager.getUserManager(context!!)
        val userInfo = man.state.userInfo
        userInfo.url = media.picurl!!
        man.updateDUser(UpdatePortraitAction(userInfo.uid, media.picurl!!, null) as suspend UserDao.() -> Unit)
        EventBus.getDefault().post(UserInfoChange(16))
        loadProfile()
    }
}
