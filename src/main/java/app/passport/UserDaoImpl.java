package app.passport;

import android.database.Cursor;

import com.zaltario.repo.model.DUser;

import g.r.b_2;
import g.r.g_2;
import g.r.i_2;
import g.r.k_2;

import g.t.a.f.f_2;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDaoImpl implements UserDao
{
    public final g_2 __db;
    public final b_2<DUser> __insertionAdapterOfDUser;
    public final k_2 __preparedStmtOfUpdateAccessToken;
    public final k_2 __preparedStmtOfUpdateNickName;
    public final k_2 __preparedStmtOfUpdateUrl;

   public UserDaoImpl(final g_2 database) {
        this.__db = database;
        this.__insertionAdapterOfDUser = new b_2<DUser>(database) {
            @Override
            public void d(final f_2 stmt, final DUser obj) {
                stmt.a.bindLong(1, obj.getUid());
               if (obj.getUserName() == null) {
                    stmt.a.bindNull(2);
                } else {
                    stmt.a.bindString(2, obj.getUserName());
                }
               if (obj.getAccessToken() == null) {
                   stmt.a.bindNull(3);
                } else {
                   stmt.a.bindString(3, obj.getAccessToken());
                }
               if (obj.getNickName() == null) {
                   stmt.a.bindNull(4);
                } else {
                   stmt.a.bindString(4, obj.getNickName());
                }
               if (obj.getUrl() == null) {
                   stmt.a.bindNull(5);
                } else {
                   stmt.a.bindString(5, obj.getUrl());
                }
               stmt.a.bindLong(6, obj.getSid());
               stmt.a.bindLong(7, obj.getTid());
               if (obj.getTname() == null) {
                   stmt.a.bindNull(8);
                } else {
                   stmt.a.bindString(8, obj.getTname());
                }
               stmt.a.bindLong(9, obj.getMember());
               if (obj.getExpire() == null) {
                   stmt.a.bindNull(10);
                } else {
                   stmt.a.bindString(10, obj.getExpire());
                }
               stmt.a.bindLong(11, obj.getLogin());
            }

            @Override
            public String b()
            {
                return "INSERT OR REPLACE INTO `DUser` (`uid`,`userName`,`accessToken`,`nickName`,`url`,`sid`,`tid`,`tname`,`member`,`expire`,`login`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateNickName = new k_2(database) {
            @Override
            public String b()
            {
                String query = "UPDATE DUser SET nickName=? WHERE uid=?";
                return query;
            }
        };
        this.__preparedStmtOfUpdateAccessToken = new k_2(database) {
            @Override
            public String b() {
                return "UPDATE DUser SET accessToken=? WHERE uid=?";
            }
        };
        this.__preparedStmtOfUpdateUrl = new k_2(database) {
            @Override
            public String b() {
                return "UPDATE DUser SET url=? WHERE uid=?";
            }
        };
        new AtomicBoolean(false);
    }

    public void updateNickName(final long uid, final String nickName) {
        this.__db.b();
        final f_2 acquire = this.__preparedStmtOfUpdateNickName.a();
        final boolean bl = nickName == null;
        if (bl) {
            acquire.a.bindNull(1);
        }
        else {
            acquire.a.bindString(1, nickName);
        }
        acquire.a.bindLong(2, uid);
        this.__db.c();
        try {
            acquire.b();
            this.__db.m();
        }
        finally {
            this.__db.h();
            final k_2 preparedStmtOfUpdateNickName = this.__preparedStmtOfUpdateNickName;
            if (acquire == preparedStmtOfUpdateNickName.c) {
                preparedStmtOfUpdateNickName.a.set(false);
            }
        }
    }

    public void updateUrl(final long uid, final String s) {
        this.__db.b();
        final f_2 acquire = this.__preparedStmtOfUpdateUrl.a();
        if (s == null) {
            acquire.a.bindNull(1);
        }
        else {
            acquire.a.bindString(1, s);
        }
        acquire.a.bindLong(2, uid);
        this.__db.c();
        try {
            acquire.b();
            this.__db.m();
        }
        finally {
            this.__db.h();
            final k_2 preparedStmtOfUpdateUrl = this.__preparedStmtOfUpdateUrl;
            if (acquire == preparedStmtOfUpdateUrl.c) {
                preparedStmtOfUpdateUrl.a.set(false);
            }
        }
    }

    public DUser getLatestUser() {
        final TreeMap<Integer, i_2> queryPool = i_2.i;
       i_2 acquire;
       while (true) {
            synchronized (queryPool) {
               final Map.Entry<Integer, i_2> ceilingEntry = i_2.i.ceilingEntry(0);
               if (ceilingEntry != null) {
                    i_2.i.remove(ceilingEntry.getKey());
                    acquire = ceilingEntry.getValue();
                    acquire.a = "SELECT * FROM DUser ORDER BY login DESC LIMIT 1";
                    acquire.h = 0;
                    break;
                }
            }
           final i_2 roomSqlQuery = new i_2(0);
            final i_2 roomSqlQuery2 = acquire = roomSqlQuery;
            roomSqlQuery2.a = "SELECT * FROM DUser ORDER BY login DESC LIMIT 1";
            roomSqlQuery2.h = 0;
            break;
        }
        this.__db.b();
       final g_2 db = this.__db;
        final Cursor runQuery = db.l(acquire, null);
        try {
            final int columnIndex = f.a.a.a.a.B(runQuery, "uid");
            final int columnIndex2 = f.a.a.a.a.B(runQuery, "userName");
            final int columnIndex3 = f.a.a.a.a.B(runQuery, "accessToken");
            final int columnIndex4 = f.a.a.a.a.B(runQuery, "nickName");
            final int columnIndex5 = f.a.a.a.a.B(runQuery, "url");
            final int columnIndex6 = f.a.a.a.a.B(runQuery, "sid");
            final int columnIndex7 = f.a.a.a.a.B(runQuery, "tid");
            final int columnIndex8 = f.a.a.a.a.B(runQuery, "tname");
            final int columnIndex9 = f.a.a.a.a.B(runQuery, "member");
            final int columnIndex10 = f.a.a.a.a.B(runQuery, "expire");
            final int columnIndex11 = f.a.a.a.a.B(runQuery, "login");
           DUser dUser;
           if (runQuery.moveToFirst()) {
                final long long1 = runQuery.getLong(columnIndex);
                final String string = runQuery.getString(columnIndex2);
                final String string2 = runQuery.getString(columnIndex3);
                final String string3 = runQuery.getString(columnIndex4);
                final String string4 = runQuery.getString(columnIndex5);
                final long long2 = runQuery.getLong(columnIndex6);
                final long long3 = runQuery.getLong(columnIndex7);
                final String string5 = runQuery.getString(columnIndex8);
                final int int1 = runQuery.getInt(columnIndex9);
                final String string6 = runQuery.getString(columnIndex10);
                final long long4 = runQuery.getLong(columnIndex11);
               dUser = new DUser(long1, string, string2, string3, string4, long2, long3, string5, int1, string6, long4);
            }
           else {
               dUser = null;
            }
            return dUser;
        }
        finally {
            runQuery.close();
            acquire.h();
        }
    }

    public void insertUser(final DUser p) {
        this.__db.b();
        this.__db.c();
        try {
            final b_2<DUser> insertionAdapterOfDUser = this.__insertionAdapterOfDUser;
            final f_2 acquire = insertionAdapterOfDUser.a();
            try {
                insertionAdapterOfDUser.d(acquire, p);
                acquire.b.executeInsert();
            }
            catch (Throwable e) {
                insertionAdapterOfDUser.c(acquire);
                throw e;
            }
            if (acquire == insertionAdapterOfDUser.c) {
                insertionAdapterOfDUser.a.set(false);
            }
            this.__db.m();
        }
        finally {
            this.__db.h();
        }
    }

    public void updateAccessToken(final long uid, final String s) {
        this.__db.b();
        final f_2 acquire = this.__preparedStmtOfUpdateAccessToken.a();
        if (s == null) {
            acquire.a.bindNull(1);
        }
        else {
            acquire.a.bindString(1, s);
        }
        acquire.a.bindLong(2, uid);
        this.__db.c();
        try {
            acquire.b();
            this.__db.m();
        }
        finally {
            this.__db.h();
            final k_2 preparedStmtOfUpdateAccessToken = this.__preparedStmtOfUpdateAccessToken;
            if (acquire == preparedStmtOfUpdateAccessToken.c) {
                preparedStmtOfUpdateAccessToken.a.set(false);
            }
        }
    }
}
