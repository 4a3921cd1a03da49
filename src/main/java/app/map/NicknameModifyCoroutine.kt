package app.map

import app.account.AccountManager
import app.net.CoroutineUtils
import app.map.repo.ResultStatus
import app.passport.NickNameUpdateContinuation
import app.passport.UserInfoChange
import com.zaltario.repo.model.NModifyUser
import com.melrenex.family.EditProfileFragment
import org.greenrobot.eventbus.EventBus

internal suspend fun EditProfileFragment.modifyNickname(nickName: String){
    showProgress(true)
    val resp = AccountManager.runRequest {
        AccountManager.friendApi(context!!).modifyUser(NModifyUser(nickname = nickName))
    }
    hideProgress()

    // The server message is shown whether the request succeeded or failed.
    CoroutineUtils.toast(activity!!, resp.message)
    if (resp.status == ResultStatus.SUCCESS) {
        val man = AccountManager.userManager(context!!)
        val userInfo = man.state.userInfo
        // Updates the in-memory user before persisting through updateDUser, so the reload below
        // sees the new nickname.
        userInfo.nickName = nickName
        man.updateDUser(NickNameUpdateContinuation(userInfo.uid, nickName))
        EventBus.getDefault().post(UserInfoChange(1))
        loadProfile()
    }
}
