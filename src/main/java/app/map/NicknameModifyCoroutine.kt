/*
 * Sends a nickname change to the server and shows its reply; on success it updates the in-memory
 * and stored user, posts a change event and reloads the profile.
 */
package app.map

import app.account.AccountManager
import app.net.showToast
import app.map.repo.ResultStatus
import app.passport.NickNameUpdateContinuation
import app.passport.UserDao
import app.passport.UserInfoChange
import com.zaltario.repo.model.NModifyUser
import app.network.api.modifyUser
import org.greenrobot.eventbus.EventBus

internal suspend fun ProfileFragment.modifyNickname(nickName: String){
    showProgress(true)
    val resp = AccountManager.awaitResource {
        AccountManager.friendApi(context!!).modifyUser(NModifyUser(nickname = nickName))
    }
    hideProgress()

    // The server message is shown whatever the status; the local updates below happen only on
    // SUCCESS.
    showToast(activity!!, resp.message)
    if (resp.status == ResultStatus.SUCCESS) {
        val man = AccountManager.getUserManager(context!!)
        val userInfo = man.state.userInfo
        userInfo.nickName = nickName
        man.updateDUser(NickNameUpdateContinuation(userInfo.uid, nickName, null) as suspend UserDao.() -> Unit)
        EventBus.getDefault().post(UserInfoChange(1))
        loadProfile()
    }
}
