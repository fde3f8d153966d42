/*
 * Keeps a flat cache of followed user ids in _public_broadcast_my_follow_user_data, reached
 * through a synchronized lazy singleton. overWriteFollowUserIdArray replaces the whole table with
 * the given list under DBOnymousHelper.gLock, using the writable database from the shared helper
 * and closing it in finally.
 */
package fentario.mchatcore.database.onymous;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import fentario.mchatcore.database.base.MoDBHelperBase;
import fentario.mchatcore.util.MoLog;

public class DBTablePublicBroadcastMyFollowUserData {

    private static DBTablePublicBroadcastMyFollowUserData _ins;

    public synchronized static DBTablePublicBroadcastMyFollowUserData getIns() {
        if (_ins == null) {
            _ins = new DBTablePublicBroadcastMyFollowUserData();
        }
        return _ins;
    }

    private DBTablePublicBroadcastMyFollowUserData() {
    }

    /**
     * 获取数据库
     *
     * @return
     */
    public MoDBHelperBase getDBHelper() {
        return DBOnymousCommonManager.getIns().getDbHelper();
    }

    /**
     * 创建表
     *
     * @param db
     */
    public void onCreate(SQLiteDatabase db) {
        // primary_id is an INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it
        // out.
        db.execSQL("CREATE TABLE IF NOT EXISTS _public_broadcast_my_follow_user_data " +
                "(" +
                "primary_id  INTEGER PRIMARY KEY, " +
                "user_id INTEGER" +
                ");");
    }


    /**
     * The delete runs before the loop, so an empty list leaves the table empty. A null list throws
     * inside the try after the delete; that is logged and also leaves the table empty. Duplicate
     * ids become separate rows, since each insert gets its own primary_id.
     */
    public void overWriteFollowUserIdArray(ArrayList<Integer> uidArray) {
        Log.d("db_thread", "58thread id = "+ Thread.currentThread().getId() + "thread name = " + Thread.currentThread().getName());
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            try {
                database = getDBHelper().getWritableDatabase();
              // Delete old data
                database.delete("_public_broadcast_my_follow_user_data", null, null);
                // Insert new cache data
                for (Integer uid : uidArray) {
                    ContentValues cv = new ContentValues();
                    cv.put("user_id", uid);
                    database.insert("_public_broadcast_my_follow_user_data", null, cv );
                }

            } catch (Exception ex) {
                MoLog.e("DBTablePublicBroadcastMyFollowUserIdData", "overWriteCacheBroadcastIdArray " + ex.toString());
            } finally {
                if (getDBHelper() != null) {
                    getDBHelper().closeDB(database);
                }
            }

        }
    }
}
