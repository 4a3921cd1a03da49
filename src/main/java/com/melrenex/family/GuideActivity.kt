/*
 * Hosts the guide fragment and, whenever the PermissionViewModel live data receives a value,
 * checks a fixed set of permissions, requests the ones not yet granted, and then leaves the guide
 * through GuideExitCoroutine. The exit starts right away when nothing is missing. Otherwise it
 * starts in onRequestPermissionsResult, once the system answers the request whose code matches
 * permissionHelper. Both paths launch the exit with launchWhenResumed, so it waits until the
 * activity is resumed.
 */
package com.melrenex.family

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.map.location.ActivityParams
import app.ui.ProgressActivity
import app.map.GuideExitCoroutine
import app.map.GuideFragment
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedList

class GuideActivity : ProgressActivity() {

    /**
     * This activity obtains the view model through viewModels(); any value posted to
     * resultLiveData starts the permission check below.
     */
    class PermissionViewModel : ViewModel() {
        val resultLiveData = MutableLiveData<Unit>()
    }

    private val viewModel: PermissionViewModel by viewModels()
    /**
     * Created on first use; it supplies the activity, the request code and the extras map used for
     * the permission request.
     */
    private val permissionHelper: ActivityParams by lazy { ActivityParams(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, GuideFragment())
            .commit()
        // The observer is tied to this activity's lifecycle and runs once per posted value, so
        // posting again repeats the whole check.
        viewModel.resultLiveData.observe(this) {
            val helper = permissionHelper
            val context = helper.activity
            val denied = HashMap<String, String>()
            // Maps each permission to a display label; only the keys are checked and requested.
            val permissions = HashMap<String, String>()
            permissions["android.permission.ACCESS_FINE_LOCATION"] = "\u5b9a\u4f4d"
            permissions["android.permission.WRITE_EXTERNAL_STORAGE"] = "\u5b58\u50a8"
            permissions["android.permission.READ_PHONE_STATE"] = "\u8bfb\u53d6\u8bbe\u5907\u4fe1\u606f"
            // FOREGROUND_SERVICE is added only on API 28 and up, and background location only on
            // API 29 and up; for example, on API 29 the map holds five entries, and the last two
            // share a label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permissions["android.permission.FOREGROUND_SERVICE"] = "\u8f68\u8ff9\u670d\u52a1"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions["android.permission.ACCESS_BACKGROUND_LOCATION"] = "\u8f68\u8ff9\u670d\u52a1"
            }
            // Keeps only the entries not currently granted; if only fine location is missing,
            // denied holds one entry and only that permission is requested.
            for (permission in permissions.keys) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied[permission] = permissions[permission]!!
                }
            }
            // Stored on the helper because the request below reads its keys from helper.extras.
            helper.extras = denied
            val requested = if (denied.isNotEmpty()) {
                // The system's answer arrives in onRequestPermissionsResult under
                // helper.requestCode.
                helper.activity.requestPermissions(helper.extras.keys.toTypedArray(), helper.requestCode)
                true
            } else false
            // With nothing denied there is no system callback, so the exit has to be launched
            // here.
            if (!requested) {
                lifecycleScope.launchWhenResumed(GuideExitCoroutine(this@GuideActivity, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    override fun onBackPressed() {
        // Disabled
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for the helper's request code lead to the exit; other codes are ignored.
        if (requestCode == permissionHelper.requestCode) {
            val results = LinkedList<String>()
            // Pairs permissions[i] with grantResults[i] to collect the names of refused
            // permissions.
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    results.add(permissions[i])
                }
            }
            // The guide continues whether or not every permission was granted
            lifecycleScope.launchWhenResumed(GuideExitCoroutine(this@GuideActivity, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
