/*
 * Lets the user enter a phone number and send a friend invite to it, or open a share dialog.
 * inviteFriendButtonClick validates the trimmed input. It then, on the main thread, disables the
 * field, shows progress, awaits addFriendByMobile and reports the outcome as a toast. onCreate
 * must run first, because it binds the lateinit toolbar and phoneNumber views that the click
 * handler uses.
 */
package com.melrenex.family

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.map.repo.ResultStatus
import app.net.isValidPhone
import app.net.setupToolbar
import app.net.showToast
import app.net.showToastResource
import app.ui.ProgressActivity
import app.map.ShareDialogFragment
import app.network.api.addFriendByMobile
import com.zaltario.repo.model.NFriendMobile
import common.lifecycle.coroutine.ext.withMain
import kotlinx.coroutines.launch

class InviteActivity : ProgressActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var phoneNumber: EditText

    fun inviteFriendButtonClick(view: View) {
        // Whitespace is trimmed before validation and sending, so " 123 " is checked and sent as
        // "123".
        val friendMobile = phoneNumber.text.toString().trim()
        // Invalid input only shows a toast; no request is made.
        if (isValidPhone(friendMobile).not()) {
            showToast(this, resources.getString(R.string.member_validate_phone))
            return
        }
        val appContext = applicationContext
        lifecycleScope.launch {
            // The field stays disabled while the request is pending, so the number cannot be
            // edited mid-call.
            withMain {
                phoneNumber.isEnabled = false
                showProgress(true)
                val v = AccountManager.awaitResource {
                    val mobile = (NFriendMobile(friendMobile))
                    val api = AccountManager.friendApi(appContext)
                    api.addFriendByMobile(mobile)
                }
                // Progress is hidden and the field re-enabled before the status is inspected,
                // whatever the outcome.
                hideProgress()
                phoneNumber.isEnabled = true
                // Only SUCCESS and ERROR show a toast; any other status ends silently.
                when (v.status) {
                    ResultStatus.SUCCESS -> showToastResource(this@InviteActivity, R.string.invite_send_done)
                    ResultStatus.ERROR -> showToast(this@InviteActivity, v.message)
                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        toolbar = findViewById(R.id.toolbar2)
        setupToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }
        phoneNumber = findViewById(R.id.editTextPhone)
        // The phone input type is set in code after the view is bound.
        phoneNumber.inputType = InputType.TYPE_CLASS_PHONE
    }

    fun shareTheApp(view: View) {
        ShareDialogFragment().show(supportFragmentManager, "")
    }
}
