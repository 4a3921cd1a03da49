/*
 * Shows a phone login screen where the user enters a phone number and an SMS code, ticks an
 * agreement button, and then logs in through LoginCoroutine. MobileCodeEditView calls onTipClick,
 * which checks the number, starts a countdown job kept on that view, and asks AccountManager to
 * send a code. The code request's result is applied only while the activity is started, and an
 * error resets the code view and hides the keyboard. The view fields are lateinit and are all
 * assigned in onCreate before any listener can read them.
 */
package com.melrenex.family.passport

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.analytics2.AnalyticsHub
import androidx.lifecycle.whenStarted
import app.map.repo.ResultStatus
import app.net.isValidPhone
import app.net.setupToolbar
import app.net.showToast
import app.net.showToastResource
import app.network.api.requestMobileCode
import app.passport.coroutine.CodeCountdownCoroutine
import app.passport.coroutine.LoadLatestUserCoroutine
import app.passport.coroutine.LoginCoroutine
import com.melrenex.family.R
import app.ui.ProgressActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltario.repo.model.NMobile
import kotlinx.coroutines.launch

class LoginActivity : ProgressActivity(), MobileCodeEditView.TipListener {

    companion object {

        @JvmStatic
        fun startLoginForResult(context: Activity, requestCode: Int) {
            // Passing requestCode with an Activity context starts the route for a result, so the
            // caller gets it back in onActivityResult.
            ARouter.getInstance().build("/passport/login").navigation(context, requestCode)
        }
    }

    lateinit var toolbar: Toolbar
    lateinit var okButton: Button

    lateinit var name: EditText
    lateinit var mobileCode: MobileCodeEditView
    lateinit var termView: TextView

    lateinit var agree: RadioButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_login)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        toolbar.setNavigationIcon(R.drawable.passport_selector_close)
        toolbar.setNavigationOnClickListener { finish() }

        // The phone field is the inner EditText of a QuickEditView, while mobileCode is the whole
        // custom view whose own edit holds the code.
        name = findViewById<QuickEditView>(R.id.name).edit
        mobileCode = findViewById(R.id.password)
        mobileCode.setListener(this)

        name.setHint(R.string.passport_login_name_hint)
        name.inputType = InputType.TYPE_CLASS_PHONE
        mobileCode.edit.inputType = InputType.TYPE_CLASS_NUMBER

        okButton = findViewById(R.id.ok)
        // The checks run in order: name, then code, then agreement. The first one that fails shows
        // its toast and stops. Because of trim, input made only of spaces counts as empty.
        okButton.setOnClickListener {
            val name = this.name.text.toString().trim()
            val code = mobileCode.edit.text.toString().trim()
            if (name.isEmpty()) {
                showToast(this, getString(R.string.passport_login_name_hint))
                return@setOnClickListener
            }

            if (code.isEmpty()) {
                showToast(this, getString(R.string.passport_login_code_hint))
                return@setOnClickListener
            }

            // agree is assigned below this listener, but the listener only runs on a click after
            // onCreate has finished, so the field is set by then.
            if (!agree.isChecked) {
                showToast(this, getString(R.string.passport_agree_terms))
                return@setOnClickListener
            }
            lifecycleScope.launch {
                LoginCoroutine(this@LoginActivity, name, code).login()
            }
        }

        agree = findViewById(R.id.agree)

        termView = findViewById(R.id.term)
        termView.movementMethod = LinkMovementMethod.getInstance()
        // FROM_HTML_MODE_LEGACY is only available from API 24. Older devices use the one-argument
        // form. LinkMovementMethod makes the links in the parsed text clickable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            termView.text = Html.fromHtml(getString(R.string.passport_term_html), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION") termView.text = Html.fromHtml(getString(R.string.passport_term_html))
        }

        // This runs in lifecycleScope, so it is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            LoadLatestUserCoroutine(this@LoginActivity).load()
        }

        AnalyticsHub.trackEvent("show_login")
    }

    override fun onTipClick() {
        val nm = name.text.toString().trim()
        // An empty number is rejected first, then one that isValidPhone refuses. Neither case
        // starts a countdown or a request.
        if (nm.isEmpty()) {
            showToast(this, getString(R.string.passport_login_name_hint))
            return
        }
        if (!isValidPhone(nm)) {
            showToast(this, getString(R.string.passport_error_phone))
            return
        }

        // The countdown starts before the server answers. The error branch below calls
        // mobileCode.reset().
        mobileCode.job = lifecycleScope.launch {
            CodeCountdownCoroutine(mobileCode).countdown()
        }

        mobileCode.edit.requestFocus()
        // Show the soft keyboard for the code input
        val edit = mobileCode.edit
        (edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(edit, 0)

        lifecycleScope.launch {
            val resp = AccountManager.awaitResource {
                // The code request runs with useToken(null), so it is sent without a token.
                AccountManager.getRepository(this@LoginActivity).accountClient.useToken(null) {
                    AccountManager.accountApi(this@LoginActivity).requestMobileCode(NMobile(nm))
                }
            }
            // Results are applied only through whenStarted, not straight from the coroutine.
            this@LoginActivity.whenStarted {
                // awaitResource returns a single resp, so this when runs once with whichever
                // status that value holds.
                when (resp.status) {
                    // LOADING only shows a progress toast; SUCCESS and ERROR are handled below, others
                    // are ignored.
                    ResultStatus.LOADING -> showToastResource(this@LoginActivity, R.string.passport_progress_requesting_code)
                    // Both outcomes show resp.message as a toast. Only ERROR also resets the code
                    // view and hides the keyboard.
                    ResultStatus.SUCCESS, ResultStatus.ERROR -> {
                        if (resp.status == ResultStatus.ERROR) {
                            mobileCode.reset()
                            // Hide the soft keyboard from the focused view
                            val activity: Activity = this@LoginActivity
                            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            val currentFocus = activity.currentFocus
                            // If no view has focus, there is no window token to hide the keyboard
                            // from, so this step is skipped.
                            if (currentFocus != null) {
                                inputManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            }
                        }
                        showToast(this@LoginActivity, resp.message)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
