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
import com.zaltario.track.ILogger
import com.zaltario.track.LoggerRegistry
import app.ui.BaseApplication
import com.reyun.tracking.sdk.Tracking

class FamilyApp : BaseApplication(), IntervalProvider {

    private val userSyncer by lazy {
        TrackClientManager(this)
    }

    override fun onUserChanged(appUser: UserInfo) {
        val tid = TerminalId(appUser.trackSid, appUser.trackTid, appUser.trackName)
        userSyncer.startTracking(tid)
    }

    /**
     * Location interval in milliseconds: the upgrade value is clamped to 2..60 seconds, so a value
     * of 90 gives 60000 and 0 gives 2000.
     */
    override val interval: Long
        get() = locationHelper.clamp(locationHelper.upgrade.me_location, 2, 60) * 1000L

    private val locationHelper by lazy {
        UpgradeStore(this)
    }
    private val cacheStore: DatabaseManager by lazy {
        DatabaseManager(serviceBundle).also { manager ->
            manager.listener = this@FamilyApp
            // opens the shared database only once
            synchronized(manager) {
                // Only creates the database when none is set yet; a failure is printed and leaves
                // it null.
                if (manager.database == null) {
                    try {
                        manager.database = manager.createDatabase(this, "outside_common.db", CommonDb::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    override fun getDatabase() = cacheStore

    private val coreModule by lazy {
        UserManager(this).also { manager ->
            manager.listener = this
            // Switches the region before the database is pointed at this manager's user.
            localePrefs(manager.appContext).switchRegion("zh-hans")
            getDatabase().switchUser(this, UserId(manager.userId))
        }
    }

    override fun getUserManager() = coreModule

    override fun onUserCleared() {}
    override fun onUserOpened(userId: UserId) {}
    override fun onUserClosed(userId: UserId) {}

    override fun onCreate() {
        super.onCreate()
        Tracking.initWithKeyAndChannelId(this, "REYUN_APP_KEY_PLACEHOLDER", "_default_")
        val registry = LoggerRegistry
            // The logger is looked up by class name, so when that class is absent or fails to
            // instantiate, nothing is added and the remaining loggers still initialise.
            try {
                val cls = Class.forName("com.zaltario.track.UMLogger")
                cls.newInstance() as ILogger
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }?.let(registry.loggers::add)

        // Runs after the optional logger is registered so it is initialised with the rest.
        for(tracker in registry.loggers) {
            tracker.init(this)
        }
    }
}
