/*
 * Holds the process-wide database helper and replaces it when the database name changes.
 * initialize opens the configured database only when auto-login is enabled. It reloads cached
 * inbox and broadcast-block data only if the database file existed before the helper was built.
 */
package fentario.mchatcore.database.onymous;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.database.base.MoDBHelperBase;
import fentario.mchatcore.logic.InboxManager.InboxMessageManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.util.Util;

public class DBOnymousCommonManager {

    public static synchronized DBOnymousCommonManager getIns() {
        if (_ins == null) {
            _ins = new DBOnymousCommonManager();
        }
        return _ins;
    }

    public static void initialize() {
        if (Configs.IsAutoLoginEnabled()) {
            boolean databaseExists = Util.isDatabaseExist(Configs.getDatabaseName());
            getIns().initDatabase(CoreApp.getInst(), Configs.getDatabaseName());
            if (databaseExists) {
                InboxMessageManager.getInst().loadCachedData();
                PublicBroadcastBlockManager.getInst().loadCachedData();
            }
        }
    }

    private static DBOnymousCommonManager _ins = null;
    /**
     * Null until initDatabase runs, so getDbHelper returns null to anyone who calls it before
     * initialization.
     */
    public MoDBHelperBase mDbHelper;

    public MoDBHelperBase getDbHelper() {
        return mDbHelper;
    }

    public void initDatabase(Context context, String databaseName) {
        // With the same name the open helper is kept; a different name closes the old helper
        // before the new one is created.
        if (mDbHelper != null && databaseName.equals(mDbHelper.mDatabaseName)) {
            return;
        }
        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }
        mDbHelper = new DBOnymousHelper(context, databaseName);
    }
}
