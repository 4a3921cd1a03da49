/*
 * The splash screen waits until it is resumed, restores the latest user, then picks a route. It
 * shows the privacy dialog while the stored Privacy flag is still true, shows a retry button when
 * offline, or routes by account state. routeByAccount sends a visitor with no user to the guide or
 * the main screen. It tries a token login for a valid current user and opens the login page
 * otherwise. onActivityResult resumes the flow when those pages return.
 */
package com.melrenex.family

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsHub
import app.map.tryTokenLogin
import app.map.PrivacyDialogCoroutine
import app.map.SplashExitCallback
import app.map.SplashFinishCallback
import app.net.isNetworkAvailable
import app.net.showToast
import app.net.getUserBoolean
import app.core.common.util.getLaunchTimer
import app.ui.ProgressActivity
import app.account.AccountManager
import com.alibaba.android.arouter.launcher.ARouter
import support.coroutines.lifecycle.ext.launchWithMinimumTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
闪屏页：负责验证用户是否已经登陆，同时检查隐私政策
 */
class SplashActivity : ProgressActivity() {
    /**
     * Assigned in onCreate before any route can run; autoRoute makes it visible only when the
     * network is unavailable.
     */
    lateinit var retryButton : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies to the views that are inflated
        // next.
        setTheme(R.style.BaseProgressTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        retryButton = findViewById(R.id.retry)
        retryButton.setOnClickListener {
            // Retrying skips the privacy and network checks and navigates without the 300 ms
            // delay.
            routeByAccount(false)
        }
        // The block suspends until RESUMED, and initLatestUser finishes before autoRoute reads the
        // user id.
        lifecycleScope.launchWhenResumed {
            AccountManager.getUserManager(this@SplashActivity).initLatestUser()
            autoRoute()
        }
        AnalyticsHub.trackEvent("state_startup")
        getLaunchTimer().start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1026 only continues routing when the result is RESULT_OK; other results are
        // ignored.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            autoRoute()
        } else if (requestCode == 1025) {
            // 登录页返回
            lifecycleScope.launch {
                launchWithMinimumTime(this@SplashActivity) {
                    // A cancelled or failed login reloads the stored user before falling through
                    // to the main screen.
                    if (resultCode != RESULT_OK) {
                        AccountManager.getUserManager(this@SplashActivity).reloadUser(true)
                    }
                    showMain(false)
                }
            }
        }
    }

    fun autoRoute() {
        // The flag defaults to true, so the dialog appears until false has been stored under this
        // key.
        if (getUserBoolean(Long.MAX_VALUE, "Privacy", "show", true)) {
            // 弹出隐私窗再登陆
            lifecycleScope.launchWhenCreated(PrivacyDialogCoroutine(this@SplashActivity, null) as suspend CoroutineScope.() -> Unit)
        } else {
            // 看起来我们之前已经处理过隐私政策
            if (!isNetworkAvailable()) {
                showToast(this, getString(R.string.error_check_network))
                retryButton.visibility = View.VISIBLE
            } else {
                lifecycleScope.launch {
                    launchWithMinimumTime(this@SplashActivity) {
                        // 自动登录
                        routeByAccount(true)
                    }
                }
            }
        }
    }

    fun routeByAccount(animate : Boolean) {
        val userManager = AccountManager.getUserManager(this)
        // Long.MAX_VALUE is the id that marks "no logged-in user", the same value used as the key
        // for the global flags.
        if (userManager.userId == Long.MAX_VALUE) {
            // 没有登录用户
            if (getUserBoolean(Long.MAX_VALUE, "Guide", "show", true)) {
                // 显示引导页
                ARouter.getInstance().build("/guide/start").navigation(this@SplashActivity, SplashFinishCallback(this))
            } else {
                // 进入主页
                showMain(animate)
            }
        } else {
            // 至少有1个用户登录了
            if (userManager.isCurrentUserValid) {
                // 自动登录当前用户
                lifecycleScope.launch { tryTokenLogin(this@SplashActivity) }
            } else {
                // 当前用户的登录信息失效了
                ARouter.getInstance().build("/passport/login").navigation(this, 1025)
            }
        }

    }

    fun showMain(animate : Boolean) {
        // false navigates immediately; true waits for RESUMED, then 300 ms.
        if (!animate) {
            ARouter.getInstance().build("/main/main").navigation(this@SplashActivity, SplashExitCallback(this))
        } else {
            lifecycleScope.launchWhenResumed {
                delay(300L)
                ARouter.getInstance().build("/main/main").navigation(this@SplashActivity, SplashExitCallback(this@SplashActivity))
            }
        }
    }

    /**
     * super is not called, so the back key does nothing here.
     */
    override fun onBackPressed() {
        // 不允许返回
    }

}
