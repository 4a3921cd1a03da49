/*
 * Room database holding one table, DPlaceholderData, which has a single integer uid primary key.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates that table, records the schema
 * identity hash in room_master_table and checks the table on open. The delegate also forwards
 * creation and opening to each registered DatabaseCallback on that callback's executor. The
 * invalidation tracker watches only DPlaceholderData. clearAllTables() deletes its rows in one
 * transaction.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class UserDb_Impl extends UserDb {

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With empty shadow-table and view maps, DPlaceholderData is the only table whose changes
        // observers hear about.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DPlaceholderData");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The hash strings after the delegate must match the one written in
        // createAllTables(), or RoomOpenHelper treats the stored schema as different.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Must match the single uid column expected in onValidateSchema().
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DPlaceholderData` "
                        + "(`uid` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42 of the master table, which is read back on a
                // later open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a263d4e891aa98b4a7bb9217ccd08c6c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DPlaceholderData`");
                List<RoomDatabase.Callback> _callbacks = UserDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // A null callback entry makes throw null raise a NullPointerException;
                        // non-null entries are left untouched.
                        if (UserDb_Impl.this.mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> _callbacks = UserDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Every registered callback must be a DatabaseCallback, otherwise the cast
                        // throws.
                        DatabaseCallback _callback = (DatabaseCallback) UserDb_Impl.this.mCallbacks.get(_i);
                        Executor _executor = _callback.databaseManager.executors.executor;
                        Class _dbClass = _callback.type;
                        // Hands creation to the callback's executor with its stored type, so
                        // onCreated does not block the opening thread.
                        _executor.execute(() -> _callback.onCreated(_dbClass));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before internalInitInvalidationTracker() and the open callbacks so they can already use the database.
                UserDb_Impl.this.mDatabase = _db;
                UserDb_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> _callbacks = UserDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        DatabaseCallback _callback = (DatabaseCallback) UserDb_Impl.this.mCallbacks.get(_i);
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
                // Clears full-text-search sync triggers before migration.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema: one NOT NULL INTEGER uid at primary-key position 1, with no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsDPlaceholderData = new HashMap<>(1);
                _columnsDPlaceholderData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDPlaceholderData = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesDPlaceholderData = new HashSet<>(0);
                final TableInfo _infoDPlaceholderData = new TableInfo("DPlaceholderData", _columnsDPlaceholderData, _foreignKeysDPlaceholderData, _indicesDPlaceholderData);
                // Compares that schema with what is on disk. Any difference produces a failed
                // result that lists both.
                final TableInfo _existingDPlaceholderData = TableInfo.read(_db, "DPlaceholderData");
                if (!_infoDPlaceholderData.equals(_existingDPlaceholderData)) {
                    return new RoomOpenHelper.ValidationResult(false, "DPlaceholderData(com.zaltario.repo.model.DPlaceholderData).\n"
                            + " Expected:\n" + _infoDPlaceholderData + "\n"
                            + " Found:\n" + _existingDPlaceholderData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a263d4e891aa98b4a7bb9217ccd08c6c", "e15e57d301acf693e86a4bbf1287baba");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A missing context stops construction before the SQLite configuration is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
        // The configured factory supplies the actual SQLite helper, with RoomOpenHelper receiving
        // its create, upgrade and open events.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // The delete runs synchronously, so main-thread calls are refused.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `DPlaceholderData`");
            setTransactionSuccessful();
        } finally {
            // Runs even when execSQL throws. The transaction was then never marked successful, so
            // the rows stay.
            endTransaction();
        }
    }
}
