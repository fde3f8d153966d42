/*
 * Singleton wrapper for the recommended-users request and a preference flag. ins checks for null,
 * locks, then checks again, so the lock is taken only while the instance is still missing. The
 * private constructor makes ins the only way to get an instance.
 */
package fentario.mchatcore.logic.recommend;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;

public class RecommenduserManager {

    private static RecommenduserManager _ins;

    public static RecommenduserManager ins() {
        if (_ins == null){
            synchronized (RecommenduserManager.class) {
                if (_ins == null)
                    _ins = new RecommenduserManager();
            }
        }
        return _ins;
    }

    private RecommenduserManager() {
    }

    public Observable<List<UserBean>> handlerGetRecommendUsers() {
        return  RetrofitManager.getApiService().recommendUsers();
    }

    /**
     * Only ever writes true; nothing here resets the flag.
     */
    public void setRecommendUserShowed(Context context) {
        SharedPreferencesFactory.setRecommendUserShowed(context, true);
    }

}
