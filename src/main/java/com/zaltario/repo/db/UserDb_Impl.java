package com.zaltario.repo.db;

import android.content.Context;

import app.common.core.database.DatabaseFactory$InitCallback;

import g.r.e_2;
import g.r.g_2;
import g.r.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Database with a single table DPlaceholderData holding only a uid key. The structure matches
 * CommonDb_Impl, with its own identity hash.
 */
public final class UserDb_Impl extends UserDb {

    @Override
    public e_2 f() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new e_2(this, _shadowTablesMap, _viewTables, "DPlaceholderData");
    }

    @Override
    public g.t.a.c g(g.r.a configuration) {
        // Schema version 1. The hash passed at the end must equal the one written to
        // room_master_table.
        final h_2 _openHelper = new h_2(configuration, new h_2.a(1) {
            @Override
            public void a(g.t.a.b_2 _db) {
                ((g.t.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `DPlaceholderData` "
                        + "(`uid` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                ((g.t.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((g.t.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a263d4e891aa98b4a7bb9217ccd08c6c')");
            }

            @Override
            public void b(g.t.a.b_2 _db) {
                ((g.t.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `DPlaceholderData`");
                List<g_2.a> _callbacks = UserDb_Impl.this.g_3;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Any null entry in the callback list fails here.
                        if (UserDb_Impl.this.g_3.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void c(g.t.a.b_2 _db) {
                List<g_2.a> _callbacks = UserDb_Impl.this.g_3;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        DatabaseFactory$InitCallback _callback = (DatabaseFactory$InitCallback) UserDb_Impl.this.g_3.get(_i);
                        // Callbacks are sent to the io executor and run asynchronously.
                        Executor _executor = _callback.this$0.executors.io;
                        Class _dbClass = _callback.val$dbClass;
                        _executor.execute(() -> _callback.onCreated(_dbClass));
                    }
                }
            }

            @Override
            public void d(g.t.a.b_2 _db) {
                // Set before j() and the open callbacks so they can already use the database.
                UserDb_Impl.this.a_4 = _db;
                UserDb_Impl.this.j(_db);
                List<g_2.a> _callbacks = UserDb_Impl.this.g_3;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        DatabaseFactory$InitCallback _callback = (DatabaseFactory$InitCallback) UserDb_Impl.this.g_3.get(_i);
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
                g.r.m.b_2.a(_db);
            }

            @Override
            public h_2.b_2 g(g.t.a.b_2 _db) {
                // Only uid, a non-null INTEGER primary key, is expected; any extra or altered
                // column fails validation.
                final HashMap<String, g.r.m.c.a> _columnsDPlaceholderData = new HashMap<>(1);
                _columnsDPlaceholderData.put("uid", new g.r.m.c.a("uid", "INTEGER", true, 1, null, 1));
                final HashSet<g.r.m.c.b_2> _foreignKeysDPlaceholderData = new HashSet<>(0);
                final HashSet<g.r.m.c.d> _indicesDPlaceholderData = new HashSet<>(0);
                final g.r.m.c _infoDPlaceholderData = new g.r.m.c("DPlaceholderData", _columnsDPlaceholderData, _foreignKeysDPlaceholderData, _indicesDPlaceholderData);
                final g.r.m.c _existingDPlaceholderData = g.r.m.c.a(_db, "DPlaceholderData");
                // A mismatch is reported with the expected and found schemas, not thrown here.
                if (!_infoDPlaceholderData.equals(_existingDPlaceholderData)) {
                    return new h_2.b_2(false, "DPlaceholderData(com.zaltario.repo.model.DPlaceholderData).\n"
                            + " Expected:\n" + _infoDPlaceholderData + "\n"
                            + " Found:\n" + _existingDPlaceholderData);
                }
                return new h_2.b_2(true, null);
            }
        }, "a263d4e891aa98b4a7bb9217ccd08c6c", "e15e57d301acf693e86a4bbf1287baba");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context is rejected before the SQLite config is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final g.t.a.c.b_2 _sqliteConfig = new g.t.a.c.b_2(_context, _name, _openHelper);
        final g.t.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

}
