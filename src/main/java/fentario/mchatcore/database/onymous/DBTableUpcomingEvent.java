/*
 * Records which upcoming events have been shared to followers in _upcoming_event_data_, keyed by
 * event id, behind a lazily created singleton. Both operations run under DBOnymousHelper.gLock,
 * open a database from the shared helper and close cursor and database in finally.
 * setShareToFollowers reads any existing row into UpcomingData, sets the flag and writes the row
 * back with replace; isSharedToFollower turns the stored value into a boolean.
 */
package fentario.mchatcore.database.onymous;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fentario.mchatcore.database.base.MoDBHelperBase;

public class DBTableUpcomingEvent {
    private static DBTableUpcomingEvent ins;
    public static DBTableUpcomingEvent getIns() {
        // The outer null check avoids locking after creation, and the inner check inside the class
        // lock keeps two racing threads from both creating an instance.
        if(null == ins){
            synchronized (DBTableUpcomingEvent.class) {
                if(null == ins){
                    ins = new DBTableUpcomingEvent();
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
        db.execSQL("CREATE TABLE IF NOT EXISTS _upcoming_event_data_ (" +
                "eid TEXT PRIMARY KEY, " +
                "share_to_follower INTEGER" +
                ");");
    }

    /**
     * 判断是否share数据列
     * @param eventID
     * @return
     */
    public boolean isSharedToFollower(String eventID) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            // This stays 0 when there is no row, the cursor is null or the query throws, so the
            // answer is false; only a stored 1 returns true.
            int result = 0;
            try {
                database = getDBHelper().getReadableDatabase();
                cursor = database.query("_upcoming_event_data_", null, "eid=?", new String[]{String.valueOf(eventID)}, null, null, null);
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
     * @param eventID
     */
    public void setShareToFollowers(String eventID) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = getDBHelper().getWritableDatabase();
                cursor = database.query("_upcoming_event_data_", null, "eid=?", new String[]{String.valueOf(eventID)}, null, null, null);
                // parse returns null for an event with no row, so a new record is made; the row
                // holds only eid and share_to_follower, so replacing it drops no other data.
                UpcomingData eventData = UpcomingData.parse(eventID, cursor);
                if (null == eventData) {
                    eventData = new UpcomingData();
                    eventData.eventId = eventID;
                }
                eventData.shareToFans = true;

                // CONFLICT_REPLACE makes a repeated call for the same event overwrite its row
                // instead of failing on the eid primary key, leaving one row with the flag at 1.
                database.insertWithOnConflict("_upcoming_event_data_", null, eventData.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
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
    //  Strucure
    //========================================================================
    private static class UpcomingData {
        String eventId;
        boolean shareToFans;

        public ContentValues toContentValues() {
            ContentValues ret = new ContentValues();
            ret.put("eid", eventId);
            // Stored as 1 or 0 so the == 1 checks on read map it back to the boolean.
            ret.put("share_to_follower", shareToFans ? 1 : 0);
            return ret;
        }

        public static UpcomingData parse(String eventID, Cursor cursor) {
            UpcomingData ret = null;
            if (null != cursor && cursor.moveToFirst()) {
                ret = new UpcomingData();
                ret.eventId = eventID;
                ret.shareToFans = cursor.getInt(cursor.getColumnIndexOrThrow("share_to_follower")) == 1;
            }
            return ret;
        }
    }

}
