/*
 * Lazily created singleton that exposes the recommended-next-lives request from the Retrofit API
 * service as an RxJava Observable of LiveBean lists. getIns is synchronized, so concurrent first
 * calls share one instance.
 */
package fentario.mchatcore.logic.recommend;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

public class RecommendManager {
    private static RecommendManager _ins;
    private String TAG = RecommendManager.class.getSimpleName();

    public static synchronized RecommendManager getIns() {
        if (_ins == null) {
            _ins = new RecommendManager();
        }
        return _ins;
    }

    public  Observable<List<LiveBean>> getRecommendNextLives () {
    return  RetrofitManager.getApiService().getRecommendNextLives();
    }
}
