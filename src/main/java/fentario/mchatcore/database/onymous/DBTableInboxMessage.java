/*
 * Data access for the _inbox_message table: creates it, inserts batches of messages, marks or
 * deletes rows by inbox_msg_id, and loads every row newest first. Each operation takes the current
 * helper from DBOnymousCommonManager, so initDatabase must have run first. Each operation also
 * holds DBOnymousHelper.gLock for its whole duration. Errors are logged and swallowed, so callers
 * get no signal that something failed.
 */
package fentario.mchatcore.database.onymous;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.database.base.MoDBHelperBase;
import fentario.mchatcore.model.inbox.MoInboxMessage;
import fentario.mchatcore.util.MoLog;

public class DBTableInboxMessage {
    private static final String TAG = "fentario.mchatcore.database.onymous.DBTableInboxMessage";

    public static synchronized DBTableInboxMessage getIns() {
        if (_ins == null) {
            _ins = new DBTableInboxMessage();
        }
        return _ins;
    }

    private static DBTableInboxMessage _ins = null;

    /**
     * Looked up on every call, so operations follow the new helper after a database switch.
     */
    public MoDBHelperBase getDBHelper() {
        return DBOnymousCommonManager.getIns().getDbHelper();
    }

    public void onCreate(SQLiteDatabase db) {
        // create table :inboxMessage
        String createInboxMessage = "CREATE TABLE IF NOT EXISTS _inbox_message (_id  INTEGER PRIMARY KEY AUTOINCREMENT, inbox_msg_id INTEGER, _read INTEGER, _timestamp INTEGER, _blob BLOB);";
        // IF NOT EXISTS lets both the version upgrade and onCreate call this without failing on an
        // existing table.
        db.execSQL(createInboxMessage);
    }


    public void addInboxMsg(List<MoInboxMessage> msgList) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase db = null;
            try {
                db = getDBHelper().getWritableDatabase();
                // Rows are inserted one at a time without a transaction, so an exception ends the
                // loop and leaves the earlier rows in place. An empty list writes nothing.
                for (MoInboxMessage msg : msgList) {
                    db.insert("_inbox_message", null, msg.toContentValues());
                }
            } catch (Exception e) {
                MoLog.e(TAG, "addInboxMsg " + e.toString());
            } finally {
                getDBHelper().closeCursor(null);
                getDBHelper().closeDB(db);
            }
        }
    }

    public void setInboxMsgToRead(long id) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase db = null;
            try {
                db = getDBHelper().getWritableDatabase();
                ContentValues values = new ContentValues();
                // Matches on inbox_msg_id, not the _id key, so every row with that message id gets
                // _read set to 0.
                values.put("_read", 0);
                db.update("_inbox_message", values,
                        "inbox_msg_id=" + id,
                        null);
            } catch (Exception e) {
                MoLog.e(TAG, "setAllRequestsToRead: " + e.toString());
            } finally {
                getDBHelper().closeCursor(null);
                getDBHelper().closeDB(db);
            }
        }
    }

    public void deleteInboxMsg(long id) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase db = null;
            try {
                db = getDBHelper().getWritableDatabase();
                db.delete("_inbox_message",
                        "inbox_msg_id=" + id,
                        null);

            } catch (Exception e) {
                MoLog.e(TAG, "deleteInboxMsg: " + e.toString());
            } finally {
                getDBHelper().closeDB(db);
            }
        }
    }

    public void emptifyInboxMsg() {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase db = null;
            try {
                db = getDBHelper().getWritableDatabase();
                // A null where clause deletes every row but keeps the table.
                db.delete("_inbox_message",
                        null,
                        null);
            } catch (Exception e) {
                MoLog.e(TAG, "deleteInboxMsg: " + e.toString());
            } finally {
                getDBHelper().closeDB(db);
            }
        }
    }

    public ArrayList<MoInboxMessage> loadInboxMsgFromDB() {
        ArrayList<MoInboxMessage> requests = new ArrayList<>();
        synchronized (DBOnymousHelper.gLock) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = getDBHelper().getReadableDatabase();
                cursor = db.query("_inbox_message", null, null, null, null, null,
                        "_timestamp DESC", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MoInboxMessage request = MoInboxMessage.cursor2MoInboxMsg(cursor);
                        requests.add(request);
                    }
                }
            } catch (Exception e) {
                MoLog.e(TAG, "loadInboxMsgFromDB: " + e.toString());
            } finally {
                getDBHelper().closeCursor(cursor);
                getDBHelper().closeDB(db);
            }
        }
        // Empty when the table is empty or the query fails. A failure partway through the loop
        // returns the rows read so far.
        return requests;
    }
}
