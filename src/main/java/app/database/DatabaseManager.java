/*
 * Builds Room databases by hand and keeps track of the per-user database for the current user.
 * switchUser closes the previous user's UserDb and builds a new one, named after the user's id,
 * through buildDatabase. It tells the listener about the close and the open around that step.
 * buildDatabase attaches a DatabaseCallback that routes open events to notifyOpened, which turns
 * on limitEnabled for the matching database the manager holds. switchUser and notifyOpened both
 * lock on the manager, so notifyOpened never runs in the middle of a switch on another thread.
 */
package app.database;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.map.repo.AppExecutors;
import app.net.CoroutineUtils;
import app.passport.UserId;

import com.zaltario.repo.db.CommonDb;
import com.zaltario.repo.db.LimitTimestampDb;
import com.zaltario.repo.db.UserDb;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

public class DatabaseManager {
    public AppExecutors executors;

    /**
     * Open database of currentUser, or null before the first switch and after a previous user's
     * database was closed.
     */
    public UserDb userDb;

    /**
     * Read by notifyOpened when a CommonDb open event arrives; while this is null, that event
     * changes nothing.
     */
    public CommonDb commonDb;

    /**
     * Called on the switching thread while the manager lock is held; switchUser prints and
     * swallows any exception either method throws.
     */
    public interface DatabaseListener {
        void onUserOpened(UserId user);
        void onUserClosed(UserId user);
    }

    /**
     * User whose database userDb holds; null until the first switchUser call.
     */
    public UserId currentUser = null;

    public DatabaseListener listener;

    public DatabaseManager(AppExecutors executors) {
        this.executors = executors;
    }

    // Nothing to prepare when a database gets created.
    public static void notifyCreated(DatabaseManager manager, Class type) {
    }

    /**
     * The class decides which held database gets limitEnabled set; for example, UserDb.class
     * targets userDb. Any other class, or a held field that is still null, leaves everything
     * unchanged, and once the flag is set this method never clears it.
     */
    public static void notifyOpened(DatabaseManager manager, Class type) {
        if(type == UserDb.class) {
            synchronized(manager) {
                if(null != manager.userDb) {
                    LimitTimestampDb db = manager.userDb;
                    if(!db.limitEnabled) {
                        db.limitEnabled = true;
                    }
                }
            }
        }

        if(type == CommonDb.class) {
            synchronized(manager) {
                if(null != manager.commonDb) {
                    LimitTimestampDb db = manager.commonDb;
                    if(!db.limitEnabled) {
                        db.limitEnabled = true;
                    }
                }
            }
        }
    }

    /**
     * Follows the steps of Room's database builder: check the name, collect migrations and the
     * callback, pick a journal mode, create the generated implementation class by reflection and
     * initialise it with the configuration. Nothing is cached, so each call returns a new
     * instance, and failures surface as IllegalArgumentException or RuntimeException.
     */
    public final <T extends RoomDatabase> T buildDatabase(Context context, String name
            , Class<T> type
            , Migration... migrations
    ) {
        Context appContext = context.getApplicationContext();

        // A null, empty or whitespace-only name such as "  " is rejected before anything else is
        // built.
        if(name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name."
                    + " If you are trying to create an in memory database, use"
                    + " Room.inMemoryDatabaseBuilder");
        }

        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        HashSet<Integer> migrationStartAndEndVersions = new HashSet<>();
        for (Migration migration : migrations) {
            migrationStartAndEndVersions.add(migration.startVersion);
            migrationStartAndEndVersions.add(migration.endVersion);
        }
        // Migrations are registered in the order passed; with none, the container stays empty.
        for (Migration migration : migrations) {
            migrationContainer.addMigrations(migration);
        }

        // DatabaseCallback reports open events back to this manager for the given type.
        RoomDatabase.Callback registeredcallback = new DatabaseCallback(this, type);
        ArrayList<RoomDatabase.Callback> callbacks = new ArrayList<>();
        callbacks.add(registeredcallback);

        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        // Checked here, after the callback list is built but before appContext is first used at
        // getSystemService.
        if (appContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // This one IO executor is passed into both executor slots of the configuration below.
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // write-ahead logging unless the device is low on RAM
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager also selects TRUNCATE, just as a low-RAM device does.
        RoomDatabase.JournalMode resolvedMode = activityManager != null && !activityManager.isLowRamDevice()
                ? journalMode : RoomDatabase.JournalMode.TRUNCATE;
        final DatabaseConfiguration configuration = new DatabaseConfiguration(appContext, name, sqliteOpenHelperFactory
                , migrationContainer, callbacks, false
                , resolvedMode, executor, executor, false, false
                , true
                , null, null
                , null
        );

        // Derives Room's generated class name. For a nested type app.db.Outer.Inner, the package
        // is app.db, postPackageName is Outer.Inner and the class loaded is
        // app.db.Outer_Inner_Impl. A type in the default package uses its canonical name directly.
        String fullPackage = type.getPackage().getName();
        String canonical = type.getCanonicalName();
        String postPackageName = fullPackage.isEmpty() ? canonical
                : canonical.substring(fullPackage.length() + 1);
        String implName = postPackageName.replace('.', '_') + "_Impl";
        T db;
        try {
            String fullClassName = fullPackage.isEmpty() ? implName : (fullPackage + "." + implName);
            @SuppressWarnings("unchecked")
            Class<T> implClass = (Class<T>) Class.forName(fullClassName);
            // Calls the public no-argument constructor. A missing class, an inaccessible
            // constructor or a failed instantiation each becomes a RuntimeException naming the
            // requested type.
            db = implClass.newInstance();
        }
        catch(ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for "
                    + type.getCanonicalName() + ". " + implName  + " does not exist"
            );
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor"
                    + type.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of "
                    + type.getCanonicalName());
        }

        // set up the generated database from the configuration
        db.init(configuration);

        return db;
    }

    /**
     * Makes uid the current user while holding the manager lock for the whole call. A repeat call
     * for a user whose database is still open returns without any listener calls. Switching to a
     * different user sends onUserClosed for the old user and closes its database; then the new
     * database is built and onUserOpened follows.
     */
    public synchronized void switchUser(Context context, UserId uid) {
        if(userDb != null && currentUser.equals(uid)) {
            //already an open db for this user.
            return;
        }
        // Skipped on the first call, when currentUser is null, and when the same user is switched
        // to again after userDb was cleared, so no close event is sent for a user who stays
        // current.
        if(currentUser != null && !currentUser.equals(uid)) {
            UserId oldUser = currentUser;
            if(null != listener) {
                try {
                    listener.onUserClosed(oldUser);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // A failing close is printed and ignored; userDb is set to null only when close
            // returns normally.
            try {
                if(null != userDb) {
                    userDb.close();
                    userDb = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Set before the build, so if buildDatabase throws, currentUser already names the new
        // user.
        currentUser = uid;
        //building UserDb

        long id = currentUser.uid;
        CoroutineUtils.checkRadix(16);
        // Example: uid 255 gives the database name "ff-db"; a negative id keeps its minus sign, as
        // in "-ff-db".
        String dbPath = Long.toString(id, 16) + "-db";
        userDb = buildDatabase(context
                , dbPath
                , UserDb.class
        );

        // Reached only after buildDatabase returns, so a failed build propagates without an open
        // event.
        UserId newUser = currentUser;
        if(null != listener) {
            try {
                listener.onUserOpened(newUser);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
