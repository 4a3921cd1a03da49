/*
 * Room database for the single DUser table. createOpenHelper wraps a delegate in a RoomOpenHelper.
 * The delegate creates the table, records the schema identity hash, validates the table on open
 * and passes creation and opening events on to the registered DatabaseCallback objects through
 * their executors. The invalidation tracker watches DUser, so writes through the DAO notify
 * observers. passportDao() builds one UserDaoImpl lazily and reuses it, and clearAllTables()
 * empties DUser in one transaction.
 */
package com.zaltario.repo.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.DatabaseCallback;
import app.passport.UserDao;
import app.passport.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CommonDb_Impl extends CommonDb {

    /**
     * Volatile, so the double-checked initialisation in passportDao() lets other threads see a
     * fully built DAO.
     */
    public volatile UserDao userDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so DUser is the only table whose changes are
        // reported.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DUser");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 1. The two strings passed after it are the identity
        // hash and the legacy hash that RoomOpenHelper compares with room_master_table when
        // opening.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column except accessToken is NOT NULL, and uid is the primary key. This
                // must stay in step with the expected columns in onValidateSchema(), or opening
                // fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DUser` "
                        + "(`uid` INTEGER NOT NULL, `userName` TEXT NOT NULL, `accessToken` TEXT, "
                        + "`nickName` TEXT NOT NULL, `url` TEXT NOT NULL, `sid` INTEGER NOT NULL, `tid` INTEGER NOT NULL, `tname` TEXT NOT NULL, `member` INTEGER NOT NULL, `expire` TEXT NOT NULL, `login` INTEGER NOT NULL, PRIMARY KEY(`uid`))");

                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash into the fixed row 42, so a later open can tell whether
                // the stored schema matches the first hash string passed below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bb8e7e2437cb9302fba7ec033e27d2c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DUser`");
                List<RoomDatabase.Callback> _callbacks = CommonDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Only checks that each registered callback is non-null. A null entry
                        // makes throw null raise a NullPointerException.
                        if (CommonDb_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> _callbacks = CommonDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Each callback is cast to DatabaseCallback, so a different Callback
                        // subtype here would throw ClassCastException.
                        DatabaseCallback _callback = (DatabaseCallback) CommonDb_Impl.this.mCallbacks.get(_i);
                        Executor _executor = _callback.databaseManager.executors.executor;
                        Class _dbClass = _callback.type;
                        // onCreated runs on the callback's own executor, not on the thread that is
                        // opening the database, and receives the callback's stored type.
                        _executor.execute(() -> _callback.onCreated(_dbClass));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before internalInitInvalidationTracker() and before the callbacks, so both already
                // see it.
                CommonDb_Impl.this.mDatabase = _db;
                CommonDb_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> _callbacks = CommonDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        DatabaseCallback _callback = (DatabaseCallback) CommonDb_Impl.this.mCallbacks.get(_i);
                        Executor _executor = _callback.databaseManager.executors.executor;
                        Class _dbClass = _callback.type;
                        _executor.execute(() -> _callback.onOpened(_dbClass));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before the validation in onValidateSchema().
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected DUser schema. The fourth Column argument is the position in the primary
                // key, which is 1 for uid and 0 for the others.
                final HashMap<String, TableInfo.Column> _columnsDUser = new HashMap<>(11);
                _columnsDUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsDUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsDUser.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, 1));
                _columnsDUser.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, 1));
                _columnsDUser.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsDUser.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, 1));
                _columnsDUser.put("tid", new TableInfo.Column("tid", "INTEGER", true, 0, null, 1));
                _columnsDUser.put("tname", new TableInfo.Column("tname", "TEXT", true, 0, null, 1));
                _columnsDUser.put("member", new TableInfo.Column("member", "INTEGER", true, 0, null, 1));
                _columnsDUser.put("expire", new TableInfo.Column("expire", "TEXT", true, 0, null, 1));
                _columnsDUser.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDUser = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesDUser = new HashSet<>(0);
                final TableInfo _infoDUser = new TableInfo("DUser", _columnsDUser, _foreignKeysDUser, _indicesDUser);
                // Reads the schema actually on disk. Any difference in a column name, type,
                // nullability or key position makes equals fail.
                final TableInfo _existingDUser = TableInfo.read(_db, "DUser");
                if (!_infoDUser.equals(_existingDUser)) {
                    // Returns both descriptions in the failure result, so RoomOpenHelper can
                    // report what was expected and what was found.
                    return new RoomOpenHelper.ValidationResult(false, "DUser(com.zaltario.repo.model.DUser).\n"
                            + " Expected:\n" + _infoDUser + "\n"
                            + " Found:\n" + _existingDUser);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2bb8e7e2437cb9302fba7ec033e27d2c", "0e0f8208ed5ddef6300ae84060800800");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Checked after the delegate is built but before the SQLite configuration, which requires
        // a context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
        // The configured factory chooses the underlying SQLite helper. RoomOpenHelper is its
        // callback, so creating and opening go through the delegate above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread, because the delete runs synchronously.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `DUser`");
            setTransactionSuccessful();
        } finally {
            // Always ends the transaction. If execSQL throws, it was never marked successful, so
            // the delete is rolled back.
            endTransaction();
        }
    }

    @Override
    public UserDao passportDao() {
        // The first check avoids locking once the DAO exists, and the second, inside the lock,
        // stops two threads from each building one.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }
}
