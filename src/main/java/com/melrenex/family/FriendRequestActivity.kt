/*
 * Shows an invite dialog for the friend request passed in the launching intent, sends the user's
 * answer to the friend API, and closes. The dialog reports back through Callbacks: onConfirm sends
 * response code 1, onDismiss sends code 2, and onDataChanged only closes. Each answer path starts
 * the API call on a coroutine, shows the result message as a toast, and closes the activity with a
 * fade.
 */
package com.melrenex.family

import android.os.Bundle
import android.widget.Toast
import app.account.AccountManager
import app.analytics2.AnalyticsHub
import app.net.prepareWindow
import app.ui.BaseActivity
import app.map.AgreeInviteDialog
import app.map.Callbacks
import app.network.api.respondFriendRequest
import com.zaltario.repo.model.NFriendRequest
import com.zaltario.repo.model.NFriendResponse
import kotlinx.coroutines.launch

class FriendRequestActivity : BaseActivity(), Callbacks {

    /**
     * The getter reads the "request" extra again on every access and throws if it is absent, so
     * onCreate and onRequestAction both need the intent to carry it.
     */
    private val request: NFriendRequest
        get() = intent.getParcelableExtra<NFriendRequest>("request")!!

    /**
     * Sends the response code together with the requester's frienduid; finish() runs as soon as
     * the coroutine is launched, not after the call returns, so the toast uses the application
     * context captured below rather than the activity.
     */
    fun onRequestAction(response: Int) {
        // If there is no application context, nothing is sent and the activity stays open.
        val appContext = applicationContext ?: return
        AccountManager.coroutineScope(this).launch {
            val result = AccountManager.awaitResource {
                val v = NFriendResponse(response, request.frienduid)
                val api = AccountManager.friendApi(this@FriendRequestActivity)
                api.respondFriendRequest(v)
            }
            Toast.makeText(appContext, result.message, Toast.LENGTH_SHORT).show()
        }
        finish()
    }

    override fun onConfirm() {
        AnalyticsHub.trackEvent("click_message_agree")
        onRequestAction(1)
    }

    /**
     * Back presses are ignored, so the dialog callbacks are the only way to leave.
     */
    override fun onBackPressed() {}
    override fun finish() {
        super.finish()
        // Every finish path uses a fade in place of the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow()
        super.onCreate(savedInstanceState)
        AnalyticsHub.trackEvent("show_message_friend")
        // The dialog shows the requester's name, which comes from the intent extra.
        AgreeInviteDialog(request.name).show(supportFragmentManager, AgreeInviteDialog::class.java.simpleName)
    }

    override fun onDismiss() {
        onRequestAction(2)
    }

    override fun onDataChanged() {
        finish()
    }

}
