package com.zaltario.repo.db;

import android.content.Context;

import app.common.core.database.DatabaseFactory$InitCallback;
import app.passport.UserDao;

import g.r.e_2;
import g.r.g_2;
import g.r.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Database with the single table DUser; schema creation, validation and open callbacks are written
 * out by hand below.
 */
public final class CommonDb_Impl extends CommonDb {

    public volatile UserDao userDao;

    @Override
    public e_2 f() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // DUser is the only table tracked for invalidation; there are no shadow tables or views.
        return new e_2(this, _shadowTablesMap, _viewTables, "DUser");
    }

    @Override
    public g.t.a.c g(g.r.a configuration) {
        // Schema version 1. The identity hash passed at the end must match the one written into
        // room_master_table, or the stored schema is treated as different.
        final h_2 _openHelper = new h_2(configuration, new h_2.a(1) {
            @Override
            public void a(g.t.a.b_2 _db) {
                ((g.t.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `DUser` "
                        + "(`uid` INTEGER NOT NULL, `userName` TEXT NOT NULL, `accessToken` TEXT, "
                        + "`nickName` TEXT NOT NULL, `url` TEXT NOT NULL, `sid` INTEGER NOT NULL, `tid` INTEGER NOT NULL, `tname` TEXT NOT NULL, `member` INTEGER NOT NULL, `expire` TEXT NOT NULL, `login` INTEGER NOT NULL, PRIMARY KEY(`uid`))");

                ((g.t.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((g.t.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bb8e7e2437cb9302fba7ec033e27d2c')");
            }

            @Override
            public void b(g.t.a.b_2 _db) {
                ((g.t.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `DUser`");
                List<g_2.a> _callbacks = CommonDb_Impl.this.g_3;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Any null entry in the callback list fails here.
                        if (CommonDb_Impl.this.g_3.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(g.t.a.b_2 _db) {
                List<g_2.a> _callbacks = CommonDb_Impl.this.g_3;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        DatabaseFactory$InitCallback _callback = (DatabaseFactory$InitCallback) CommonDb_Impl.this.g_3.get(_i);
                        // Created callbacks run on the io executor, so they finish after this
                        // method returns.
                        Executor _executor = _callback.this$0.executors.io;
                        Class _dbClass = _callback.val$dbClass;
                        _executor.execute(() -> _callback.onCreated(_dbClass));
                    }
                }
            }

            @Override
            public void d(g.t.a.b_2 _db) {
                // The open database is stored before j() and before the callbacks, so both already
                // see it.
                CommonDb_Impl.this.a_4 = _db;
                CommonDb_Impl.this.j(_db);
                List<g_2.a> _callbacks = CommonDb_Impl.this.g_3;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        DatabaseFactory$InitCallback _callback = (DatabaseFactory$InitCallback) CommonDb_Impl.this.g_3.get(_i);
                        Executor _executor = _callback.this$0.executors.io;
                        Class _dbClass = _callback.val$dbClass;
                        _executor.execute(() -> _callback.onOpened(_dbClass));
                    }
                }
            }

            @Override
            public void e(g.t.a.b_2 _db) {

            }

            @Override
            public void f(g.t.a.b_2 _db) {
                // Runs before the validation in g().
                g.r.m.b_2.a(_db);
            }

            @Override
            public h_2.b_2 g(g.t.a.b_2 _db) {
                // Expected columns, compared with the live table. Each must keep its type, NOT
                // NULL flag and key position in line with the CREATE statement above; uid alone
                // has position 1 as the primary key.
                final HashMap<String, g.r.m.c.a> _columnsDUser = new HashMap<>(11);
                _columnsDUser.put("uid", new g.r.m.c.a("uid", "INTEGER", true, 1, null, 1));
                _columnsDUser.put("userName", new g.r.m.c.a("userName", "TEXT", true, 0, null, 1));
                _columnsDUser.put("accessToken", new g.r.m.c.a("accessToken", "TEXT", false, 0, null, 1));
                _columnsDUser.put("nickName", new g.r.m.c.a("nickName", "TEXT", true, 0, null, 1));
                _columnsDUser.put("url", new g.r.m.c.a("url", "TEXT", true, 0, null, 1));
                _columnsDUser.put("sid", new g.r.m.c.a("sid", "INTEGER", true, 0, null, 1));
                _columnsDUser.put("tid", new g.r.m.c.a("tid", "INTEGER", true, 0, null, 1));
                _columnsDUser.put("tname", new g.r.m.c.a("tname", "TEXT", true, 0, null, 1));
                _columnsDUser.put("member", new g.r.m.c.a("member", "INTEGER", true, 0, null, 1));
                _columnsDUser.put("expire", new g.r.m.c.a("expire", "TEXT", true, 0, null, 1));
                _columnsDUser.put("login", new g.r.m.c.a("login", "INTEGER", true, 0, null, 1));
                final HashSet<g.r.m.c.b_2> _foreignKeysDUser = new HashSet<>(0);
                final HashSet<g.r.m.c.d> _indicesDUser = new HashSet<>(0);
                final g.r.m.c _infoDUser = new g.r.m.c("DUser", _columnsDUser, _foreignKeysDUser, _indicesDUser);
                final g.r.m.c _existingDUser = g.r.m.c.a(_db, "DUser");
                // A mismatch is returned as a failed result with both schemas in the message
                // rather than thrown here.
                if (!_infoDUser.equals(_existingDUser)) {
                    return new h_2.b_2(false, "DUser(com.zaltario.repo.model.DUser).\n"
                            + " Expected:\n" + _infoDUser + "\n"
                            + " Found:\n" + _existingDUser);
                }
                return new h_2.b_2(true, null);
            }
        }, "2bb8e7e2437cb9302fba7ec033e27d2c", "0e0f8208ed5ddef6300ae84060800800");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // The context is checked only after the open helper has been built, but before any SQLite
        // config is made.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final g.t.a.c.b_2 _sqliteConfig = new g.t.a.c.b_2(_context, _name, _openHelper);
        final g.t.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }
}
