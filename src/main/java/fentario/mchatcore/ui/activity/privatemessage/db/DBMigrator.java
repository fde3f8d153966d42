package fentario.mchatcore.ui.activity.privatemessage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.util.MoLog;

public class DBMigrator
{
    /**
     * Looks the name up in sqlite_master, so any schema object with that name counts. Returns
     * false when the cursor is null or empty, and closes the cursor it got.
     */
    private boolean checkTableExist(String tableName, SQLiteDatabase db)
    {
        boolean result = false;
        // 检查表是否存在的语句：select name from sqlite_master where name = 'tablename';
        Cursor cursor = db.rawQuery("select name from sqlite_master where name='" + tableName + "'", null);
        if (cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                result = true;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * 查询数据表所有字段
     *
     * @param db
     * @param tabName
     * @return
     */
    private List<String> getAllColumns(SQLiteDatabase db, String tabName)
    {
        // table_info yields one row per column in declaration order. For a table that does not
        // exist it yields no rows, which gives an empty list rather than null.
        Cursor cursor = db.rawQuery("PRAGMA  table_info('" + tabName + "')", null);
        if (cursor == null)
            return null;
        List<String> columns = new ArrayList<String>();
        // moveToNext on a fresh cursor moves to the first row, so the do-while reads every row
        // exactly once.
        if (cursor.moveToNext())
        {
            do
            {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return columns;
    }

    private void migrateDB(OrmLiteSqliteOpenHelper dbHelper, SQLiteDatabase database, ConnectionSource connectionSource, Class[] dbClasses)
    {
        if (dbClasses == null)
            return;

        MoLog.d("DBMigrator", "begin migrate database");

        Dao dao = null;
        Dao newVeryDao = null;
        String oldTableName = "";
        String newTableName = "";
        boolean existOldTable = false;

        PrivateMsgDBOperation dbOperation = PrivateMsgDBOperation.getsInstance();
        // Holds the monitor of the PrivateMsgDBOperation singleton for the whole loop, so other
        // code that synchronizes on that object waits until the loop has finished.
        synchronized (dbOperation)
        {
            // Classes are handled in array order and each one on its own: an ORMLite SQLException
            // for one class is printed, and the loop moves on to the next class.
            for (Class clz : dbClasses)
            {
                try
                {
                    dao = dbHelper.getDao(clz); // 获取Dao
                    oldTableName = dao.getTableName(); // 获取表名

                    // 判断表是否存在
                    existOldTable = checkTableExist(oldTableName, database);

                    // 表存在，进行update操作
                    if (existOldTable)
                    {
                        MoLog.d("DBMigrator", "table exist, begin migrate table : " + oldTableName);

                        // 1.将老表重命名
                        String newOldTable = oldTableName + "_temp";
                        // Renaming first frees the original name, so createTable below can build
                        // the fresh schema under it while the rows stay reachable in the _temp
                        // table.
                        renameTable(database, oldTableName, newOldTable);
                        MoLog.d("DBMigrator", "rename table : " + oldTableName + " to " + newOldTable);

                        // 2.创建新表
                        int status = TableUtils.createTable(connectionSource, clz);
                        MoLog.d("DBMigrator", "createTable=" + status);

                        // The DAO is fetched again and its table name is used for the copy, so the
                        // insert targets whatever name ORMLite gives the new table.
                        newVeryDao = dbHelper.getDao(clz); // 获取Dao
                        newTableName = newVeryDao.getTableName(); // 获取新表名
                        MoLog.d("DBMigrator", "oldTableName=" + newTableName);

                        // 3.查询新旧表共有的字段
                        List<String> oldColumns = getAllColumns(database, newOldTable);
                        MoLog.d("DBMigrator", "oldTableColumns : " + oldColumns.toString());

                        List<String> newColumns = getAllColumns(database, newTableName);
                        MoLog.d("DBMigrator", "newTableColumns " + newColumns.toString());

                        // Only shared names are copied. A column that exists only in the new
                        // schema gets its default value, and one that exists only in the old table
                        // is lost when the copy is dropped.
                        List<String> commonColumns = queryCommonColumns(newColumns, oldColumns);
                        MoLog.d("DBMigrator", "commonColumns : " + commonColumns.toString());

                        // 4.将旧表的数据导入到新表中
                        String columns = "";
                        // Joins the names with commas. For example, [id, content, time] becomes
                        // "id,content,time", giving insert into 'T'(id,content,time) select
                        // id,content,time from 'T_temp'.
                        for (int i = 0; i < commonColumns.size(); i++)
                        {
                            if (i == commonColumns.size() - 1)
                            {
                                columns = columns + commonColumns.get(i);
                            }
                            else
                            {
                                columns = columns + commonColumns.get(i) + ",";
                            }
                        }
                        MoLog.d("DBMigrator", "columns = " + columns);
                        String migrateDataSql = "insert into '" + newTableName + "'(" + columns + ") " + "select " + columns + " from '" + newOldTable + "'";
                        MoLog.d("DBMigrator", "migrateDataSql : " + migrateDataSql);
                        database.execSQL(migrateDataSql);
                        
                        // 5.将旧表删除
                        String dropTable = "drop table '" + newOldTable + "'";
                        MoLog.d("DBMigrator", "dropTable : " + dropTable);
                        // execSQL reports failure with Android's unchecked SQLException, which the
                        // java.sql.SQLException handler below does not catch. A failed insert
                        // therefore leaves this method before the drop, and the _temp table stays.
                        database.execSQL(dropTable);
                    }
                    else
                    {
                        // 表不存在，创建新表
                        MoLog.d("DBMigrator", oldTableName + " isn't exist, create it");
                        TableUtils.createTable(connectionSource, clz);
                        // Move on to the next class; later entries in the array are still
                        // created or migrated.
                        continue;
                    }
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the order of oldColumns, the old table's columns, and includes a name only if it also
     * appears in newColumns.
     */
    private List<String> queryCommonColumns(List<String> newColumns, List<String> oldColumns)
    {
        // For old [id, a, b] and new [b, id, c] the nested scan gives [id, b]. break stops at the
        // first match, so each old name is added at most once.
        List<String> commons = new ArrayList<>();
        for (String oldColumn : oldColumns)
        {
            for (String newColumn : newColumns)
            {
                if (TextUtils.equals(oldColumn, newColumn))
                {
                    commons.add(oldColumn);
                    break;
                }
            }
        }
        return commons;
    }

    // ALTER TABLE table_name RENAME TO new_table_name

    /**
     * 重命名表名字
     *
     * @param database
     * @param oldTableName
     * @param newTableName
     */
    private void renameTable(SQLiteDatabase database, String oldTableName, String newTableName)
    {
        String sql = "alter table '" + oldTableName + "' rename to '" + newTableName + "'";
        MoLog.d("DBMigrator", "sql : " + sql);
        database.execSQL(sql);
    }

    public void migrate(OrmLiteSqliteOpenHelper dbHelper, SQLiteDatabase database, ConnectionSource connectionSource, Class[] dbClasses)
    {
        // Wraps migrateDB in a DBOperationCallback. doOperation runs the migration and returns
        // true, and onResult ignores that value, so callers get no report of failures for single
        // tables.
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>()
        {
            @Override
            public void onResult(Boolean result)
            {
                // nothing
            }
            
            @Override
            public Boolean doOperation()
            {
                migrateDB(dbHelper, database, connectionSource, dbClasses);
                return true;
            }
        });
    }
}
