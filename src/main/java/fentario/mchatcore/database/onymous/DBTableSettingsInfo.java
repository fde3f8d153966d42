/*
 * Keeps one integer setting per setting type in _settings_info and converts rows to and from
 * SettingsBean. The eagerly created singleton routes every read and write through the shared
 * helper under DBOnymousHelper.gLock and closes the database in finally. Writes either insert a
 * new type or upsert one, and listSettings returns every stored row. Failures are logged instead
 * of thrown, so callers see an empty or partial list or no change.
 */
package fentario.mchatcore.database.onymous;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.database.base.MoDBHelperBase;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.util.MoLog;

public class DBTableSettingsInfo {
    private static final DBTableSettingsInfo ourInstance = new DBTableSettingsInfo();

    public static final String TAG = DBTableSettingsInfo.class.getSimpleName();

    private DBTableSettingsInfo() {
    }

    public static DBTableSettingsInfo getInstance() {
        return ourInstance;
    }

    /**
     * 初始化读取数据解析数据
     * @param cursor
     * @return
     */
    private SettingsBean parseCursor(Cursor cursor) {

        // Only type and setting are read; the blob column is neither filled nor read in this
        // class.
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int setting = cursor.getInt(cursor.getColumnIndex("setting"));
        SettingsBean settingsBean = new SettingsBean(type, setting);
        return settingsBean;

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
        // type is the primary key, so the table holds at most one row per setting type.
        db.execSQL("CREATE TABLE IF NOT EXISTS _settings_info (" +
                "type INTEGER PRIMARY KEY, " +
                "setting INTEGER, " +
                "blob BLOB" +
                ");");
    }

    /**
     * 插入数据
     * @param settingsBean
     */
    public void insertSettings(SettingsBean settingsBean) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            try {
                ContentValues values = new ContentValues();
                values.put("type", settingsBean.getType());
                values.put("setting", settingsBean.getSetting());
                database = getDBHelper().getWritableDatabase();
                // If the type is already stored, the primary key rejects the row and
                // SQLiteDatabase.insert reports this by returning -1 instead of throwing, so the
                // old value stays; updateOrCreateSettings is the path that changes an existing
                // type.
                database.insert("_settings_info", null, values);

            } catch(Exception e) {
                MoLog.e(TAG, "insertSettings: " + e.toString());
            } finally {
                getDBHelper().closeDB(database);
            }
        }
    }

    /**
     * 获取所有设置
     * @return
     */
    public List<SettingsBean> listSettings() {
        List<SettingsBean> settingsBeanList = new ArrayList<>();
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = getDBHelper().getWritableDatabase();
                cursor = database.rawQuery("SELECT * FROM _settings_info",null);
                // One bean is added per row, and since the list is created outside the try, an
                // exception partway through still returns the beans read so far.
                while (cursor.moveToNext()) {
                    settingsBeanList.add(parseCursor(cursor));
                }
            }
            catch(Exception e) {
                MoLog.e(TAG, "listSettings: " + e.toString());
            } finally {
                getDBHelper().closeCursor(cursor);
                getDBHelper().closeDB(database);
            }
        }
        return settingsBeanList;
    }

    public void updateOrCreateSettings(SettingsBean settings) {
        synchronized (DBOnymousHelper.gLock) {
            SQLiteDatabase database = null;
            try {
                ContentValues values = new ContentValues();
                values.put("type", settings.getType());
                values.put("setting", settings.getSetting());

                database = getDBHelper().getWritableDatabase();

                // Realize upsert
                int result = (int) database.insertWithOnConflict("_settings_info", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                // With CONFLICT_IGNORE an existing type leaves the row untouched and the insert
                // returns -1, which triggers an update of the row with that type. Example: with
                // type 3 stored as 0, passing type 3 with setting 1 gives -1 from the insert and
                // then one updated row.
                if (result == -1) {
                    int raws = database.update("_settings_info", values, "type=" + settings.getType(), null);
                    MoLog.d(TAG, "update:" + raws);
                }

            } catch(Exception e) {
                MoLog.e(TAG, "updateOrCreateSettings: " + e.toString());
            } finally {
                getDBHelper().closeDB(database);
            }
        }
    }

}
