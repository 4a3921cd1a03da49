package com.melrenex.family

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import app.map.PermissionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/** The background-location help page: battery optimisation and the maker's auto-start page. */
@RunWith(RobolectricTestRunner::class)
class BackgroundLocationHelpTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Calling TestServer.get() here brings up the shared server before the first page
            // talks to it.
            TestServer.get()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the permission page, taps the background button and returns the intent that tap
     * started, so the brand must be set before calling it.
     */
    private fun tapBackground(): Intent {
        val page = Pages.open(PermissionFragment::class.java)
        page.findViewById<View>(R.id.btnBackground).performClick()
        return shadowOf(page).nextStartedActivity
    }

    @Test
    fun theBatteryButtonAsksForTheExemptionOnce() {
        val page = Pages.open(PermissionFragment::class.java)

        page.findViewById<View>(R.id.btnBattery).performClick()
        val request = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:" + app.packageName, request.dataString)

        val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        // With the exemption granted, the second tap must start nothing and only confirm with a
        // toast.
        shadowOf(power).setIgnoringBatteryOptimizations(app.packageName, true)
        page.findViewById<View>(R.id.btnBattery).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(ShadowToast.showedToast("设置成功"))
    }

    @Test
    fun aKnownMakerGetsItsAutoStartPage() {
        ShadowBuild.setBrand("Xiaomi")

        val intent = tapBackground()

        assertEquals(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            intent.component)
    }

    @Test
    fun aMakerTriesItsManagersInTurn() {
        ShadowBuild.setBrand("OPPO")
        val manager = ComponentName("com.oppo.safe", "com.oppo.safe.Main")
        val pm = shadowOf(app.packageManager)
        // Only this manager is installed and launchable, so the page has to pass over candidates
        // the package manager can't resolve and start this one.
        pm.addActivityIfNotPresent(manager)
        pm.addIntentFilterForActivity(manager, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val intent = tapBackground()

        assertEquals(manager, intent.component)
    }

    @Test
    fun anyOtherMakerGetsTheAppSettingsPage() {
        // A brand with no auto-start page of its own falls back to the app's details settings.
        ShadowBuild.setBrand("Pixelmaker")

        val intent = tapBackground()

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + app.packageName, intent.dataString)
    }
}
