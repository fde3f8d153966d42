/*
 * Loads, caches and saves a user's interest labels and fetches the common-friends info between the
 * current user and another user. getUserInterestLabels reads the locally cached copy on an IO
 * thread and sends its version to the server. A non-empty server result replaces the cache and is
 * emitted; otherwise the cached copy is emitted. Cached data, serialised with Gson, also covers
 * the case where the server call fails.
 */
package fentario.mchatcore.logic.UserInterest;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.appdata.cache.AppDataLoopsUser;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.RequestSaveInterestLabels;
import fentario.mchatcore.net.retrofit.entities.interest.InterestCommonFriends;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.net.retrofit.entities.interest.InterestUserDataWrap;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

public class UserInterestManager {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static UserInterestManager instance = null;

    private UserInterestManager() {

    }

    public static UserInterestManager getInstance() {
        if (null == instance) {
            synchronized (UserInterestManager.class) {
                if (null == instance) {
                    instance = new UserInterestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the wrapper, its data or its label list is missing or empty. If no label
     * is selected, it returns an empty list instead. Selected labels keep their original order.
     */
    public ArrayList<InterestLabel> getSelectInterestLabels(InterestUserDataWrap wrap) {
        if (wrap == null || wrap.getInterestUserData() == null) {
            return null;
        }
        ArrayList<InterestLabel> labels = wrap.getInterestUserData().getDataList();
        if (Util.isNullOrEmpty(labels)) {
            return null;
        }
        ArrayList<InterestLabel> selectedLabels = new ArrayList<>();
        for (InterestLabel label : labels) {
            if (label.isSelected()) {
                selectedLabels.add(label);
            }
        }
        return selectedLabels;
    }

    /**
     * A missing wrapper counts as version 0.
     */
    public int getInterestUserDataWrapVersion(InterestUserDataWrap wrap){
        int ver = 0;
        if (wrap != null) {
            ver = wrap.getVersion();
        }
        return ver;
    }

    /**
     * 从本地缓存和从服务器获取兴趣标签
     */
    public Observable<InterestUserDataWrap> getUserInterestLabels(int userId) {
        // The server request starts only after the cache read has emitted, because it needs the
        // cached version number.
        return getInstance().getUserInterestLabelsFromCache(userId).flatMap(wrapFromCache -> {
            return getUserInterestLabelsFromServer(userId,getInterestUserDataWrapVersion(wrapFromCache)).flatMap(wrapFromServer -> {
                // An empty or missing server list is taken as nothing newer, for example when the
                // server has no change for the version sent, so the cached wrapper is kept.
                if (wrapFromServer.getInterestUserData() != null && !Util.isNullOrEmpty(wrapFromServer.getInterestUserData().getDataList())) {
                    //保持数据最新
                    getInstance().saveUserInterestsToLocalCache(userId, wrapFromServer);
                    return Observable.just(wrapFromServer);
                } else {
                    return Observable.just(wrapFromCache);
                }
            }).onErrorReturn(throwable -> {
                //服务器异常，返回缓存数据兜底
                if (wrapFromCache != null && wrapFromCache.getInterestUserData() != null && !Util.isNullOrEmpty(wrapFromCache.getInterestUserData().getDataList())) {
                    return wrapFromCache;
                } else {
                    // Callers get an empty wrapper rather than an error, so the observable still
                    // emits exactly one value.
                    return InterestUserDataWrap.builder().build();
                }
            });
        });
    }

    public Observable<InterestUserDataWrap> getUserInterestLabelsFromCache(int userId) {
        return Observable.fromCallable(() -> {
            // This empty wrapper is returned when nothing is stored or the stored JSON cannot be
            // read.
            InterestUserDataWrap wrapFromCache = InterestUserDataWrap.builder().build();
            try {
                String wrapStr = AppDataLoopsUser.with().readInterests(userId);
                if (!TextUtils.isEmpty(wrapStr)) {
                    wrapFromCache = new Gson().fromJson(wrapStr, InterestUserDataWrap.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return wrapFromCache;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<InterestUserDataWrap> getUserInterestLabelsFromServer(int userId, int version) {
        return RetrofitManager.getApiService().getUserInterestLabels(userId,version);
    }

    /**
     * The request always carries the current user's id, so this saves only the signed-in user's
     * labels.
     */
    public Observable<ResponseBody> saveUserInterestToServer(ArrayList<Integer> selected_lables_id) {
        RequestSaveInterestLabels request = RequestSaveInterestLabels.builder()
                .userId(Configs.GetUserId())
                .ids(selected_lables_id)
                .build();
        return RetrofitManager.getApiService().saveUserInterestLabels(request);
    }

    /**
     * The write runs on an IO thread, and the caller does not wait for it or learn whether it
     * succeeded.
     */
    public void saveUserInterestsToLocalCache(int userId, InterestUserDataWrap wrap) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String interests = new Gson().toJson(wrap);
            AppDataLoopsUser.with().storeInterests(userId, interests);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public Observable<InterestCommonFriends> getUserCommonInfo(int targetId) {
        // The target user comes first and the current user's id second.
        return RetrofitManager.getApiService().getUserCommonInfo(targetId,Configs.GetUserId());
    }

}
