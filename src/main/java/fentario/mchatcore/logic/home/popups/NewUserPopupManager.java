/*
 * Singleton that builds user-id keyed request parameters for the new-user task calls of the API
 * service from RetrofitManager. getNewUserTask and its alias fetchStoreItems return the
 * package-info Observable for the caller to subscribe to. The two report methods send an action
 * code, 1 for top-up and 2 for try-luck. They subscribe themselves with an observer that adds no
 * handling of its own.
 */
package fentario.mchatcore.logic.home.popups;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.NewUserVipTopupPackageInfo;

import okhttp3.ResponseBody;

public class NewUserPopupManager {

    private static NewUserPopupManager instance;

    public static NewUserPopupManager getInstance() {
        if (null == instance) {
            // Double-checked creation: the outer check skips locking once the instance exists. The
            // inner check stops two threads that both passed the first check from creating two
            // instances.
            synchronized (TopupManager.class) {
                if (null == instance) {
                    instance = new NewUserPopupManager();
                }
            }
        }
        return instance;
    }

    private Observable<ResponseBody> reportNewUserTask(int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("action", action);
        return RetrofitManager.getApiService().reportNewUserTask(params);
    }

    public Observable<NewUserVipTopupPackageInfo> fetchStoreItems() {
        return getNewUserTask();
    }

    public Observable<NewUserVipTopupPackageInfo> getNewUserTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        // Platform is always sent as 0 alongside the user id.
        params.put("platform", 0);
        return RetrofitManager.getApiService().getNewUserTask(params);
    }

    public void reportNewUserOptTopup() {
        Observable<ResponseBody> observable = reportNewUserTask(1);
        // The response is not used here; the empty BaseHttpObserver subclass leaves all handling
        // to the base class.
        observable.subscribe(new BaseHttpObserver<ResponseBody>() {
        });
    }

    public void reportNewUserOptTryLuck() {
        Observable<ResponseBody> observable = reportNewUserTask(2);
        observable.subscribe(new BaseHttpObserver<ResponseBody>() {
        });
    }


}
