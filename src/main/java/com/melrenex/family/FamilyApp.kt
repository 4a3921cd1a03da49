/*
 * Serves as the Android application object: it lazily builds the location tracking client, the
 * upgrade store, the database manager and the user manager, and hands the last three to callers
 * through overrides. The first call to getUserManager also creates the database manager, because
 * building the user manager switches the database to the stored user. When the user changes,
 * tracking restarts with a terminal id taken from the user's track fields. onCreate first starts
 * the tracking SDK, then adds an analytics tracker found by reflection, then initialises every
 * registered tracker.
 */
package com.melrenex.family

import app.database.DatabaseManager
import app.passport.UserId
import app.passport.UserInfo
import app.passport.UserManager
import com.zaltario.base.util.localePrefs
import app.map.location.IntervalProvider
import app.map.location.TerminalId
import app.map.location.TrackClientManager
import com.zaltario.repo.db.CommonDb
import app.analytics2.AnalyticsHub
import app.analytics2.AnalyticsTracker
import app.map.UpgradeStore
import app.map.repo.AppExecutors
import app.ui.BaseApplication
import com.reyun.tracking.sdk.Tracking

class FamilyApp : BaseApplication(), IntervalProvider {

    /**
     * Built on first use, so onUserChanged creates the client the first time it runs.
     */
    val trackClientManager by lazy {
        TrackClientManager(this)
    }

    override fun onUserChanged(appUser: UserInfo) {
        val tid = TerminalId(appUser.trackSid, appUser.trackTid, appUser.trackName)
        trackClientManager.startTracking(tid)
    }

    /**
     * Passes me_location to clamp with the bounds 2 and 60, then multiplies the result by 1000, so
     * a clamped value of 30 becomes 30000.
     */
    override fun getInterval(): Long =
        trackQuota.clamp(trackQuota.upgrade.me_location, 2, 60) * 1000L

    val trackQuota by lazy {
        UpgradeStore(this)
            .apply { loadUpgrade() }
    }
    private val databaseManager: DatabaseManager by lazy {
        // appExecutors.value is cast to AppExecutors, and the cast throws if the value has any
        // other type.
        DatabaseManager(appExecutors.value as AppExecutors).also { manager ->
            manager.listener = this@FamilyApp
            // opens the shared database only once
            synchronized(manager) {
                if (manager.commonDb == null) {
                    try {
                        manager.commonDb = manager.buildDatabase(this, "outside_common.db", CommonDb::class.java)
                    } catch (e: Exception) {
                        // On failure the error is only printed and commonDb stays null.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    override fun getDatabase() = databaseManager

    private val appUserManager by lazy {
        UserManager(this).also { manager ->
            manager.listener = this
            localePrefs(manager.appContext).switchRegion("zh-hans")
            // Calling getDatabase() here creates and opens the database manager before the user is
            // switched on it.
            getDatabase().switchUser(this, UserId(manager.userId))
        }
    }

    override fun getUserManager() = appUserManager

    /**
     * These user callbacks do nothing.
     */
    override fun onUserCleared() {}
    override fun onUserOpened(userId: UserId) {}
    override fun onUserClosed(userId: UserId) {}

    override fun onCreate() {
        super.onCreate()
        Tracking.initWithKeyAndChannelId(this, "REYUN_APP_KEY_PLACEHOLDER", "_default_")
            try {
                // If the class cannot be loaded or created, the error is printed, the expression
                // yields null, and no tracker is added.
                val cls = Class.forName("com.zaltario.track.UMLogger")
                cls.newInstance() as AnalyticsTracker
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }?.let(AnalyticsHub.trackers::add)

        // This runs after the reflective add, so that tracker is initialised too, along with any
        // tracker registered earlier.
        for(tracker in AnalyticsHub.trackers) {
            tracker.init(this)
        }
    }
}
