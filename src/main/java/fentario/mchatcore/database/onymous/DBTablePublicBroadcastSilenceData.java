/*
 * Defines the schema of _public_broadcast_silence_data behind a synchronized lazy singleton; the
 * class exposes no reads or writes.
 */
package fentario.mchatcore.database.onymous;

import android.database.sqlite.SQLiteDatabase;

public class DBTablePublicBroadcastSilenceData {

    private static DBTablePublicBroadcastSilenceData _ins;

    public synchronized static DBTablePublicBroadcastSilenceData getIns() {
        if (_ins == null) {
            _ins = new DBTablePublicBroadcastSilenceData();
        }
        return _ins;
    }

    private DBTablePublicBroadcastSilenceData() {
    }

    /**
     * 创建表
     *
     * @param db
     */
    public void onCreate(SQLiteDatabase db) {
        // data_refresh_time and time_left are declared NUMBER, which SQLite treats as numeric
        // affinity rather than a fixed integer type.
        db.execSQL("CREATE TABLE IF NOT EXISTS _public_broadcast_silence_data " +
                "(" +
                "primary_id  INTEGER PRIMARY KEY, " +
                "channel_id INTEGER, " +
                "user_id INTEGER, " +
                "data_refresh_time NUMBER, " +
                "time_left NUMBER" +
                ");");
    }

}
