/*
 * Opens the current user's private-message SQLite database as a lazily built singleton and lists
 * the bean classes that are its tables. On first use it moves a legacy file named only by the uid
 * to the db_private_msg_ name. SQLiteOpenHelper then calls onCreate to build every table for a new
 * file, or onUpgrade, which hands the tables to DBMigrator and asks InboxMessageManager to refresh
 * sessions. close clears the singleton so that a later getInstance opens the database again.
 */
package fentario.mchatcore.ui.activity.privatemessage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.PurchaseInfo;
import fentario.mchatcore.logic.InboxManager.InboxMessageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.LastMsgSequenceBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgSessionBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.util.MoLog;

/**
 * 私信模块,ormlite数据库管理工具类
 */
public class OrmLiteDBHelper extends OrmLiteSqliteOpenHelper
{
    private static OrmLiteDBHelper sInstance;
    
    /**
     * SQLiteOpenHelper calls onUpgrade when the version stored in the file is lower than this
     * value. Raising it after changing a bean's fields therefore rebuilds every table in
     * dbClasses.
     */
    private static final int dbVersion = 15;// 数据库版本号
    // 注册数据表
    private Class[] dbClasses = {
            PrivateMessageBean.class,
            UserBean.class,
            PrivateMsgSessionBean.class,
            LastMsgSequenceBean.class,
            StickerPackageBean.class,
            PurchaseInfo.class,
            PersonalBigGiftNoticeBean.class,
            TextMsg.class
    };

    private OrmLiteDBHelper(Context context, String dbName)
    {
        super(context, dbName, null, dbVersion);
    }
    
    /**
     * Returns the current user's prefixed database file only if it already exists on disk, and
     * null otherwise. It does not look for the legacy uid-only name.
     */
    public static File getDbFile()
    {
        // 注意，这里需要添加uid后缀
        String dbName = "db_private_msg_" + UserManager.getInstance().uid().toString();
        File dbFile = CoreApp.getInst().getDatabasePath(dbName);
        
        if (dbFile != null && dbFile.exists())
        {
            return dbFile;
        }
        else
        {
            return null;
        }
    }
    
    public static OrmLiteDBHelper getInstance()
    {
        // Double-checked locking. The outer test skips the lock once the helper is built. The
        // inner test stops two threads that both saw null from each creating a helper. The file
        // name comes from the uid at that moment.
        if (sInstance == null)
        {
            synchronized (OrmLiteDBHelper.class)
            {
                if (sInstance == null)
                {
                    CoreApp context = CoreApp.getInst();
                    String dbName = renameOldDB(context);
                    sInstance = new OrmLiteDBHelper(context, dbName);
                }
            }
        }
        return sInstance;
    }
    
    private static String renameOldDB(Context context)
    {
        // 注意，这里需要添加uid后缀
        String dbName = "db_private_msg_" + UserManager.getInstance().uid().toString();
        
        // rename path : /data/data/{packagename}/databases/{uid}
        // 改名后，路径为/data/data/{packagename}/databases/db_private_msg_{uid}
        File srcFile = context.getDatabasePath(UserManager.getInstance().uid().toString());
        // If the rename fails, the old uid-only name is returned and the helper keeps opening the
        // legacy file. Without a legacy file the prefixed name is used.
        if (srcFile.exists())
        {
            File destFile = new File(srcFile.getParent() + File.separator + dbName);
            boolean result = srcFile.renameTo(destFile);
            
            // 改名失败，则旧的数据库名字存在
            if (!result)
            {
                MoLog.d("OrmLiteDBHelper", "rename failed, use old db name");
                dbName = UserManager.getInstance().uid().toString();
            }
            MoLog.d("OrmLiteDBHelper", "rename = " + result + ",  SRC : " + srcFile.getAbsolutePath() + ",  dest : " + destFile.getAbsolutePath());
        }
        else
        {
            MoLog.d("OrmLiteDBHelper", "old db isn't exist, no need rename");
        }
        
        return dbName;
    }
    
    @Override
    public void close()
    {
        super.close();
        MoLog.d("OrmLiteDBHelper", "OrmLiteDBHelper-->close");
        // Clearing the singleton lets the next getInstance build a new helper, which picks up the
        // uid current at that time.
        sInstance = null;
    }
    
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        MoLog.d("OrmLiteDBHelper", "onCreate : " + database.getPath());
        try
        {
            // The try wraps the whole loop, so an exception from one createTable skips every table
            // after it in the array.
            for (Class clz : dbClasses)
            {
                TableUtils.createTable(connectionSource, clz);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            MoLog.d("OrmLiteDBHelper", e.getLocalizedMessage());
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        MoLog.d("OrmLiteDBHelper", "onUpgrade, oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        // Migration runs for any version gap; oldVersion and newVersion are only logged.
        new DBMigrator().migrate(this, database, connectionSource, dbClasses);
        
        // 更新会话界面
        InboxMessageManager.getInst().checkRefreshSessions();
    }
}
