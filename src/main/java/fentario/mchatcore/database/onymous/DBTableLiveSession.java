/*
 * Stores per-session state in _live_session_data_, keyed by session id, behind a lazily created
 * singleton. Each read and write runs under DBOnymousHelper.gLock, opens a database from the
 * shared helper and closes cursor and database in finally, so calls from different threads are
 * serialized. setShareToFollowers loads the current row into LiveData, sets the share flag and
 * writes the whole row back with replace, and isSharedToFollower reads that flag back as a
 * boolean. onCreate and the onUpdate methods act on a SQLiteDatabase passed in rather than opening
 * one.
 */
package fentario.mchatcore.database.onymous;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fentario.mchatcore.database.base.MoDBHelperBase;

public class DBTableLiveSession {
    private static DBTableLiveSession ins;
    /**
     * The outer null check skips locking once the instance exists, and the inner check inside the
     * class lock stops two threads that both saw null from each creating one.
     */
    public static DBTableLiveSession getIns() {
        if(null == ins){
            synchronized (DBTableLiveSession.class) {
                if(null == ins){
                    ins = new DBTableLiveSession();
                }
            }
        }
        return ins;
    }

    /**
     * 获取数据库
     * @return
     */
    public MoDBHelperBase getDBHelper() {
        return DBOnymousCommonManager.getIns().getDbHelper();
    }

    /**
     * 创建表
     * @param db
     */
    public void onCreate(SQLiteDatabase db) {
        // ts holds wall-clock milliseconds and is set to the current time on every write through
        // LiveData.toContentValues.
        db.execSQL("CREATE TABLE IF NOT EXISTS _live_session_data_ (" +
                "sid TEXT PRIMARY KEY, " +
                "sent_clip_count INTEGER, " +
                "share_to_follower INTEGER, " +
                "follow_tips INTEGER, " +
                "ts INTEGER" +  // millis
                ");");
    }

    /**
     * 添加是否share数据列
     * @param db
     */
    public void onUpdateShareToFollower(SQLiteDatabase db) {
        // Asks the helper to add share_to_follower where the table lacks it; tables made by
        // onCreate already have it.
        MoDBHelperBase.safeCreateColumn(db, "_live_session_data_", "share_to_follower");
    }

    /**
     * 添加是否显示过关注Tips
     * @param db
     */
    public void onUpdateShowedFollowTips(SQLiteDatabase db) {
        MoDBHelperBase.safeCreateColumn(db, "_live_session_data_", "follow_tips");
    }

    /**
     * 判断是否share数据列
     * @param sessionID
     * @return
     */
    public boolean isSharedToFollower(String sessionID) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            // A missing row, a null cursor or any exception leaves this at 0, so the method
            // answers false; only a stored value of exactly 1 counts as shared.
            int result = 0;
            try {
                database = getDBHelper().getReadableDatabase();
                cursor = database.query("_live_session_data_", null, "sid=?", new String[]{String.valueOf(sessionID)}, null, null, null);
                result = cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("share_to_follower")) : 0;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                getDBHelper().closeCursor(cursor);
                getDBHelper().closeDB(database);
            }
            return result == 1;
        }
    }

    /**
     * 设置share数据列数据
     * @param sessionID
     */
    public void setShareToFollowers(String sessionID) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = getDBHelper().getWritableDatabase();
                cursor = database.query("_live_session_data_", null, "sid=?", new String[]{String.valueOf(sessionID)}, null, null, null);
                // The existing row is read first because CONFLICT_REPLACE rewrites every column,
                // and without this sent_clip_count and follow_tips of a known session would be
                // reset to 0. For a new session parse returns null and a fresh record starts with
                // zero counts.
                LiveData liveData = LiveData.parse(sessionID, cursor);
                if (null == liveData) {
                    liveData = new LiveData();
                    liveData.sessionId = sessionID;
                }
                liveData.shareToFans = true;

                // Inserts or replaces the row keyed by sid; the flag is only ever set to true
                // here, and ts moves to the current time.
                database.insertWithOnConflict("_live_session_data_", null, liveData.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                getDBHelper().closeCursor(cursor);
                getDBHelper().closeDB(database);
            }

        }

    }

    //========================================================================
    //  Structure
    //========================================================================
    private static class LiveData {
        String sessionId;
        boolean shareToFans;
        int clipsCount;
        boolean showedFollowTips;

        public ContentValues toContentValues() {
            ContentValues ret = new ContentValues();
            ret.put("sid", sessionId);
            ret.put("share_to_follower", shareToFans ? 1 : 0);
            ret.put("sent_clip_count", clipsCount);
            ret.put("follow_tips", showedFollowTips ? 1 : 0);
            ret.put("ts", System.currentTimeMillis());
            return ret;
        }

        public static LiveData parse(String sessionID, Cursor cursor) {
            LiveData ret = null;
            // moveToFirst is false for an empty result, so a session with no row yields null
            // instead of a default record.
            if (null != cursor && cursor.moveToFirst()) {
                ret = new LiveData();
                ret.sessionId = sessionID;
                ret.shareToFans = cursor.getInt(cursor.getColumnIndexOrThrow("share_to_follower")) == 1;
                ret.clipsCount = cursor.getInt(cursor.getColumnIndexOrThrow("sent_clip_count"));
                ret.showedFollowTips = cursor.getInt(cursor.getColumnIndexOrThrow("follow_tips")) == 1;
            }
            return ret;
        }
    }

}
