/*
 * Shows a confirm dialog over a prepared window and closes with a fade once the dialog reports any
 * outcome. Confirming calls prepareFinish on the main thread before finishing, while dismissal and
 * data changes just finish. Back presses are ignored.
 */
package com.melrenex.family

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsHub
import app.net.prepareWindow
import app.core.common.ext.prepareFinish
import app.ui.BaseActivity
import app.map.Callbacks
import app.map.ConfirmDialogFragment
import common.lifecycle.coroutine.ext.withMain
import kotlinx.coroutines.launch

class MemberGuideActivity : BaseActivity(), Callbacks {
    override fun onConfirm() {
        lifecycleScope.launch {
            withMain {
                // Runs before finish(), so prepareFinish receives the activity while it is still
                // open.
                prepareFinish(this@MemberGuideActivity)
                finish()
            }
        }
    }

    override fun onBackPressed() {}
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow()
        super.onCreate(savedInstanceState)
        // Logged on every creation, including re-creation.
        AnalyticsHub.trackEvent("show_message_payment")
        ConfirmDialogFragment().show(supportFragmentManager, null)
    }

    override fun onDismiss() {
        finish()
    }

    override fun onDataChanged() {
        finish()
    }
}
