/*
 * Implements UserDao on a Room database. Insert goes through an EntityInsertionAdapter that binds
 * all eleven DUser fields. Each update method fills a reusable SharedSQLiteStatement with the new
 * value and the uid, then runs it inside a transaction. getLatestUser reads the single row with
 * the highest login value. Every method calls assertNotMainThread before running its SQL, and each
 * acquired statement or query is released in a finally block, even when execution throws.
 */
package app.passport;

import android.database.Cursor;

import com.zaltario.repo.model.DUser;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDaoImpl implements UserDao
{
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<DUser> __insertionAdapterOfDUser;
    public final SharedSQLiteStatement __preparedStmtOfUpdateAccessToken;
    public final SharedSQLiteStatement __preparedStmtOfUpdateNickName;
    public final SharedSQLiteStatement __preparedStmtOfUpdateUrl;

   public UserDaoImpl(final RoomDatabase database) {
        this.__db = database;
        // Bind positions 1 to 11 follow the column list in createQuery. Nullable strings bind SQL
        // NULL because bindString does not accept null, while uid, sid, tid, member and login are
        // primitives and always bind as numbers.
        this.__insertionAdapterOfDUser = new EntityInsertionAdapter<DUser>(database) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final DUser obj) {
                stmt.bindLong(1, obj.getUid());
               if (obj.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, obj.getUserName());
                }
               if (obj.getAccessToken() == null) {
                   stmt.bindNull(3);
                } else {
                   stmt.bindString(3, obj.getAccessToken());
                }
               if (obj.getNickName() == null) {
                   stmt.bindNull(4);
                } else {
                   stmt.bindString(4, obj.getNickName());
                }
               if (obj.getUrl() == null) {
                   stmt.bindNull(5);
                } else {
                   stmt.bindString(5, obj.getUrl());
                }
               stmt.bindLong(6, obj.getSid());
               stmt.bindLong(7, obj.getTid());
               if (obj.getTname() == null) {
                   stmt.bindNull(8);
                } else {
                   stmt.bindString(8, obj.getTname());
                }
               stmt.bindLong(9, obj.getMember());
               if (obj.getExpire() == null) {
                   stmt.bindNull(10);
                } else {
                   stmt.bindString(10, obj.getExpire());
                }
               stmt.bindLong(11, obj.getLogin());
            }

            @Override
            public String createQuery()
            {
                // OR REPLACE means a row that clashes with an existing one on a unique or primary
                // key replaces it instead of failing.
                return "INSERT OR REPLACE INTO `DUser` (`uid`,`userName`,`accessToken`,`nickName`,`url`,`sid`,`tid`,`tname`,`member`,`expire`,`login`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Each SharedSQLiteStatement compiles its UPDATE once and hands the statement out through
        // acquire, so every caller must release it after use.
        this.__preparedStmtOfUpdateNickName = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery()
            {
                String query = "UPDATE DUser SET nickName=? WHERE uid=?";
                return query;
            }
        };
        this.__preparedStmtOfUpdateAccessToken = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE DUser SET accessToken=? WHERE uid=?";
            }
        };
        this.__preparedStmtOfUpdateUrl = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE DUser SET url=? WHERE uid=?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Binds nickName at position 1 (NULL when it is null) and uid at position 2, matching the
     * placeholders in the shared UPDATE. A uid with no row changes nothing and raises no error.
     */
    public void updateNickName(final long uid, final String nickName) {
        this.__db.assertNotMainThread();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateNickName.acquire();
        if (nickName == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, nickName);
        }
        acquire.bindLong(2, uid);
        // setTransactionSuccessful is reached only if the update did not throw. endTransaction
        // then commits, or otherwise rolls back, and the statement is returned for reuse in either
        // case.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNickName.release(acquire);
        }
    }

    /**
     * Same flow as updateNickName, for the url column.
     */
    public void updateUrl(final long uid, final String url) {
        this.__db.assertNotMainThread();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateUrl.acquire();
        if (url == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, url);
        }
        acquire.bindLong(2, uid);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateUrl.release(acquire);
        }
    }

    public DUser getLatestUser() {
        // Rows are ordered by highest login first. Because toDUser sets login to the write time,
        // the most recently stored user comes back. The query has zero bound arguments.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DUser ORDER BY login DESC LIMIT 1", 0);
        this.__db.assertNotMainThread();
        final Cursor runQuery = this.__db.query(acquire, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter, and
            // a missing column throws here rather than reading the wrong field.
            final int columnIndex = CursorUtil.getColumnIndexOrThrow(runQuery, "uid");
            final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(runQuery, "userName");
            final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(runQuery, "accessToken");
            final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(runQuery, "nickName");
            final int columnIndex5 = CursorUtil.getColumnIndexOrThrow(runQuery, "url");
            final int columnIndex6 = CursorUtil.getColumnIndexOrThrow(runQuery, "sid");
            final int columnIndex7 = CursorUtil.getColumnIndexOrThrow(runQuery, "tid");
            final int columnIndex8 = CursorUtil.getColumnIndexOrThrow(runQuery, "tname");
            final int columnIndex9 = CursorUtil.getColumnIndexOrThrow(runQuery, "member");
            final int columnIndex10 = CursorUtil.getColumnIndexOrThrow(runQuery, "expire");
            final int columnIndex11 = CursorUtil.getColumnIndexOrThrow(runQuery, "login");
           DUser dUser;
           // An empty table leaves moveToFirst false, and the method returns null.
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
               // Argument order matches the DUser constructor as toDUser also uses it: uid,
               // userName, accessToken, nickName, url, sid, tid, tname, member, expire, login.
               dUser = new DUser(long1, string, string2, string3, string4, long2, long3, string5, int1, string6, long4);
            }
           else {
               dUser = null;
            }
            return dUser;
        }
        finally {
            // The cursor is closed and the query object released even when reading throws.
            runQuery.close();
            acquire.release();
        }
    }

    public void insertUser(final DUser user) {
        this.__db.assertNotMainThread();
        // The insert and its commit share one transaction; if insert throws, endTransaction rolls
        // it back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDUser.insert(user);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Passing null writes SQL NULL into accessToken, which is how TokenInvalidContinuation clears
     * a token.
     */
    public void updateAccessToken(final long uid, final String accessToken) {
        this.__db.assertNotMainThread();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateAccessToken.acquire();
        if (accessToken == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, accessToken);
        }
        acquire.bindLong(2, uid);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateAccessToken.release(acquire);
        }
    }
}
