/*
 * Base SQLite helper that remembers its database name and offers a repeatable column migration:
 * safeCreateColumn adds an INTEGER column only when a probe query shows the table lacks it.
 * Subclasses decide how cursors and databases are released.
 */
package fentario.mchatcore.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fentario.mchatcore.util.MoLog;

public abstract class MoDBHelperBase extends SQLiteOpenHelper {

    public final String mDatabaseName;

    protected MoDBHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mDatabaseName = name;
    }

    /**
     * Check whether the table has the given column
     */
    private static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the column names, so
            // getColumnIndex gives -1 exactly when the column is missing.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null) {
                result = cursor.getColumnIndex(columnName) != -1;
            }
        } catch (Exception e) {
            // Errors, such as a missing table, are logged and reported as false.
            MoLog.e("MoDBHelperBase", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    public static void safeCreateColumn(SQLiteDatabase database, String tableName, String columnName) {
        if (!checkColumnExists(database, tableName, columnName)) {
            // Repeated calls add the column only once. If the probe failed, this ALTER runs anyway
            // and its exception reaches the caller.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + "  INTEGER");
        }
    }

    public abstract void closeCursor(Cursor cursor);

    public abstract void closeDB(SQLiteDatabase database);
}
