/*
 * Stores and loads one profile row per user id in the _user_info table, and supplies the statement
 * that creates that table. Both data methods get the helper from DBOnymousCommonManager and hold
 * DBOnymousHelper.gLock while they open the database, use it and pass it to the helper's close
 * methods. Failures are logged, not thrown.
 */
package fentario.mchatcore.database.onymous;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fentario.mchatcore.database.base.MoDBHelperBase;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.util.MoLog;

public class DBTableUserInfo {

    private static DBTableUserInfo _ins;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized DBTableUserInfo getIns() {
        if (_ins == null) {
            _ins = new DBTableUserInfo();
        }
        return _ins;
    }

    private DBTableUserInfo() {
    }

    public MoDBHelperBase getDBHelper() {
        return DBOnymousCommonManager.getIns().getDbHelper();
    }

    //method of DB
    public OwnerProfileBeen getOwnerProfileBeen(int userId) {
        // Stays null when no row matches, when the cursor is empty, or when any exception is
        // caught, so callers must handle a null profile.
        OwnerProfileBeen ownerProfileBeen = null;
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = getDBHelper().getReadableDatabase();
                c = db.rawQuery("SELECT * FROM _user_info WHERE user_id=" + userId + ";", null);
                // user_id is the primary key in onCreate, so at most one row can match, and only
                // that first row is parsed.
                if (c != null && c.moveToNext())
                    ownerProfileBeen = OwnerProfileBeen.parseCursor(c);
            } catch (Exception e) {
                MoLog.e("DBTableUserInfo", "getOwnerProfileBeen:" + e.toString());
            } finally {
                // Runs in finally so the cursor and database go back to the helper even when the
                // query or the parsing throws.
                getDBHelper().closeCursor(c);
                getDBHelper().closeDB(db);
            }
        }
        return ownerProfileBeen;
    }

    public void insertOrUpdateOwenerBean(OwnerProfileBeen ownerProfileBeen) {
        if (ownerProfileBeen != null) {
            synchronized (DBOnymousHelper.gLock) {
                SQLiteDatabase db = null;
                try {
                    db = getDBHelper().getWritableDatabase();
                    // CONFLICT_REPLACE turns this into an upsert keyed on user_id: saving a
                    // profile for user 42 twice leaves one row holding the second set of values.
                    db.insertWithOnConflict("_user_info", null, ownerProfileBeen.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception e) {
                    MoLog.e("DBTableUserInfo", "insertOrUpdate" + e.toString());
                    e.printStackTrace();
                } finally {
                    getDBHelper().closeCursor(null);
                    getDBHelper().closeDB(db);
                }
            }
        }
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS _user_info ("
                + "user_id INTEGER PRIMARY KEY, "
                + "name TEXT, "
                + "level INTEGER, "
                + "role INTEGER, "
                + "profile_url TEXT, "
                + "verified INTEGER, "
                + "gender INTEGER, "
                + "tagline TEXT, "
                + "broadcast_count INTEGER, "
                + "fans_count INTEGER, "
                + "following_count INTEGER, "
                + "following INTEGER, "
                + "blob BLOB"
                + ");"
        );
    }
}
