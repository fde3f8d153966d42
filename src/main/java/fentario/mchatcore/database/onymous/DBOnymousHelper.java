/*
 * SQLite helper for the onymous database at schema version 22. onCreate builds all seven tables
 * for a new install. onUpgrade walks from the stored version to 22 one step at a time, and each
 * step creates or alters only what that version added. The table classes guard their own work with
 * the shared gLock.
 */
package fentario.mchatcore.database.onymous;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fentario.mchatcore.database.base.MoDBHelperBase;
import fentario.mchatcore.util.MoLog;

class DBOnymousHelper extends MoDBHelperBase {

    /**
     * Shared monitor that the table classes synchronize on, so their reads and writes on this
     * database do not interleave.
     */
    public static final Object gLock = new Object();

    public DBOnymousHelper(Context context, String databaseName) {
        super(context, databaseName, null, 22);
        MoLog.d("DBOnymousHelper", "init()");
    }

    @Override
    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void closeDB(SQLiteDatabase db) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MoLog.e("Database", "onCreate");
        DBTableInboxMessage.getIns().onCreate(db);
        DBTablePublicBroadcastSilenceData.getIns().onCreate(db);
        DBTablePublicBroadcastMyFollowUserData.getIns().onCreate(db);
        DBTableLiveSession.getIns().onCreate(db);

        DBTableUserInfo.getIns().onCreate(db);
        DBTableSettingsInfo.getInstance().onCreate(db);
        DBTableUpcomingEvent.getIns().onCreate(db);
    }

    private void continueUpdate(SQLiteDatabase db, int oldVersion) {
        // Chains the next single step: after the step from oldVersion to oldVersion+1 it runs
        // oldVersion+1 to oldVersion+2, and stops once that target would exceed 22.
        int nextVersion = oldVersion + 2;
        if (nextVersion > 22) {
            return;
        }
        onUpgrade(db, oldVersion + 1, nextVersion);
    }

    private boolean isNeedUpdateByCheckDBVersion(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return false;
        }
        // A gap of two or more starts the chain with the first single step and tells the outer
        // call to stop. Example: 20 to 22 runs 20 to 21, whose continueUpdate runs 21 to 22, whose
        // continueUpdate computes 23 and stops.
        if (oldVersion <= newVersion - 2) {
            onUpgrade(db, oldVersion, oldVersion + 1);
            return false;
        }
        return true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a one-version step gets past this check; an equal or lower version does nothing.
        if (!isNeedUpdateByCheckDBVersion(db, oldVersion, newVersion)) {
            return;
        }
        // Steps with an empty branch need no schema change here.
        if (oldVersion == 1 && newVersion == 2) {
        } else if (oldVersion == 2 && newVersion == 3) {
        } else if (oldVersion == 3 && newVersion == 4) {
            DBTablePublicBroadcastSilenceData.getIns().onCreate(db);
        } else if (oldVersion == 4 && newVersion == 5) {
        } else if (oldVersion == 5 && newVersion == 6) {
        } else if (oldVersion == 6 && newVersion == 7) {
        } else if (oldVersion == 7 && newVersion == 8) {
            DBTablePublicBroadcastMyFollowUserData.getIns().onCreate(db);
        } else if (oldVersion == 8 && newVersion == 9) {
        } else if (oldVersion == 9 && newVersion == 10) {
        } else if (oldVersion == 10 && newVersion == 11) {
        } else if (oldVersion == 11 && newVersion == 12) {
        } else if (oldVersion == 12 && newVersion == 13) {
        } else if (oldVersion == 13 && newVersion == 14) {
        } else if (oldVersion == 14 && newVersion == 15) {
            DBTableLiveSession.getIns().onCreate(db);
        } else if (oldVersion == 15 && newVersion == 16) {
            DBTableInboxMessage.getIns().onCreate(db);
        } else if (oldVersion == 16 && newVersion == 17) {
            DBTableLiveSession.getIns().onUpdateShareToFollower(db);
        } else if (oldVersion == 17 && newVersion == 18) {
            DBTableUserInfo.getIns().onCreate(db);
        } else if (oldVersion == 18 && newVersion == 19) {
        } else if (oldVersion == 19 && newVersion == 20) {
            DBTableLiveSession.getIns().onUpdateShowedFollowTips(db);
        } else if (oldVersion == 20 && newVersion == 21) {
            DBTableSettingsInfo.getInstance().onCreate(db);
        } else if (oldVersion == 21 && newVersion == 22) {
            DBTableUpcomingEvent.getIns().onCreate(db);
        } else {
            // Unknown pairs are only logged, and the chain still continues from the next version.
            Log.e("DBOnymousHelper", "un deal with onUpgrade oldVersion = " + oldVersion + "; newVersion = " + newVersion);
        }
        continueUpdate(db, oldVersion);
    }
}
