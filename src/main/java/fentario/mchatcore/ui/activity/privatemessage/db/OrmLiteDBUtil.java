/*
 * Static helpers that work through the singleton helper's RuntimeExceptionDao for a bean's runtime
 * class. They insert or update one bean or a list, query with an optional raw where clause, order
 * and limit, count, and delete. Each helper catches any exception and prints it, so a failure
 * shows as an empty list, a zero count or a silent no-op.
 */
package fentario.mchatcore.ui.activity.privatemessage.db;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class OrmLiteDBUtil
{
    /**
     * A null or empty list does nothing. Each bean is written separately by the single-bean
     * overload, whose own catch keeps one failure from stopping the rest.
     */
    public static <T> void insertOrUpdate(List<T> insertBeans)
    {
        if (insertBeans != null && !insertBeans.isEmpty())
        {
            for (T bean : insertBeans)
            {
                insertOrUpdate(bean);
            }
        }
    }
    
    /**
     * clazz is an instance, not a Class: its getClass() picks the DAO, so callers pass a bean such
     * as new PrivateMessageBean(). sql is the raw text after WHERE, and an empty value means every
     * row. The result is never null.
     */
    public static <T> List<T> query(T clazz, String sql)
    {
        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) OrmLiteDBHelper.getInstance().getRuntimeExceptionDao(clazz.getClass());
        
        List<T> results = null;
        if (dao != null) {
            try
            {
                QueryBuilder<T, ?> queryBuilder = dao.queryBuilder();
                if (!TextUtils.isEmpty(sql))
                {
                    results = queryBuilder.where().raw(sql).query();
                }
                else
                {
                    results = queryBuilder.query();
                }
            }
            catch (Exception e)
            {
                results = null;
                e.printStackTrace();
            }
        }
        
        if (results == null)
        {
            results = new ArrayList<>();
        }
        
        return results;
    }
    
    public static <T> void insertOrUpdate(T bean)
    {
        if (bean == null)
        {
            return;
        }
        
        Class clz = bean.getClass();
        
        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) OrmLiteDBHelper.getInstance().getRuntimeExceptionDao(clz);
        if (dao != null)
        {
            try
            {
                // createOrUpdate updates the row whose id matches the bean, and inserts the bean
                // when no such row exists.
                dao.createOrUpdate(bean);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public static <T> List<T> query(T clazz, String sql, String order)
    {
        // A limit of 0 means no limit.
        return query(clazz, sql, order, 0);
    }
    
    public static <T> List<T> query(T clazz, String sql, String order, long limit)
    {
        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) OrmLiteDBHelper.getInstance().getRuntimeExceptionDao(clazz.getClass());
        
        List<T> results = null;
        if (dao != null) {
            try
            {
                QueryBuilder<T, ?> queryBuilder = dao.queryBuilder();
                if (!TextUtils.isEmpty(sql))
                {
                    queryBuilder.where().raw(sql);
                }
                if (!TextUtils.isEmpty(order))
                {
                    queryBuilder.orderByRaw(order);
                }
                // A zero or negative limit leaves the query unlimited. For example, limit 20 with
                // order "time desc" returns the 20 rows with the largest time values.
                if (limit > 0)
                {
                    queryBuilder.limit(limit);
                }
                results = queryBuilder.query();
            }
            catch (Exception e)
            {
                results = null;
                e.printStackTrace();
            }
        }

        if (results == null)
        {
            results = new ArrayList<>();
        }
        
        return results;
    }
    
    public static <T> long count(T clazz, String sql)
    {
        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) OrmLiteDBHelper.getInstance().getRuntimeExceptionDao(clazz.getClass());
        
        long count = 0;
        if (dao != null)
        {
            try
            {
                QueryBuilder<T, ?> queryBuilder = dao.queryBuilder();
                if (!TextUtils.isEmpty(sql))
                {
                    count = queryBuilder.where().raw(sql).countOf();
                }
                else
                {
                    count = queryBuilder.countOf();
                }
            }
            catch (Exception e)
            {
                // A count of 0 means either that no rows matched or that the count threw.
                count = 0;
                e.printStackTrace();
            }
        }
        return count;
    }

    public static <T> void delete(T clazz, String sql)
    {
        if (clazz == null)
        {
            return;
        }

        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) OrmLiteDBHelper.getInstance().getRuntimeExceptionDao(clazz.getClass());
        if (dao != null)
        {
            try
            {
                DeleteBuilder<T, ?> deleteBuilder = dao.deleteBuilder();
                // With an empty sql no where clause is added, so delete removes every row of the
                // bean's table.
                if (!TextUtils.isEmpty(sql))
                {
                    deleteBuilder.where().raw(sql);
                }
                
                deleteBuilder.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
