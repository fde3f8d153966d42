/*
 * Keeps the startup advertisement list as serialized JSON in shared preferences, refreshes it from
 * the server and queues each ad image for Fresco's disk cache. fetchAdvList sends the stored
 * version to the server. A response with a higher version replaces the stored JSON and has its
 * images prefetched; otherwise the images of the stored list are prefetched again.
 * getCurrentShowImage reads the same stored JSON and picks one ad whose time window contains the
 * current time, weighted by each ad's weight. One lazily created instance is shared through
 * getsInstance.
 */
package fentario.mchatcore.ui.startupad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.AdvItem;
import fentario.mchatcore.net.retrofit.entities.AdvResponseBean;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;
import fentario.mchatcore.util.GsonImpl;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class AdvertismentManager {
    /**
     * Preference key that holds the whole serialized AdvResponseBean; getLocalList and
     * saveImageList both use it.
     */
    private static final String KEY_IMAGE_LIST = "KEY_IMAGE_LIST";

    private static AdvertismentManager sInstance;

    public static AdvertismentManager getsInstance() {
        if (sInstance == null) {
            synchronized (AdvertismentManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new AdvertismentManager();
                }
            }
        }
        return sInstance;
    }

    private AdvertismentManager() {
    }

    private void fetchAdvs(Context context, List<AdvItem> imageItems) {
        // A null or empty list returns before Fresco is touched.
        if (imageItems == null || imageItems.size() == 0) {
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        for (AdvItem bean : imageItems) {
            // Only the disk cache is filled, so a later display of the same URL can be served from
            // disk instead of the network.
            imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(bean.getUrl()), context);
        }
    }

    private void fetchLocalImages(Context context) {
        String localList = getLocalList();
        if (!TextUtils.isEmpty(localList)) {
            AdvResponseBean bean = new GsonImpl().toObject(localList, AdvResponseBean.class);
            List<AdvItem> advs = bean.getAdvList();
            fetchAdvs(context, advs);
        }
    }

    /**
     * Returns null when nothing is stored, when no ad is active right now, or when parsing or
     * reading the list throws (the exception is caught and logged).
     */
    public AdvItem getCurrentShowImage() {
        String local = getLocalList();
        if (local == null) return null;
        try {
            String localData = getLocalList();

            AdvResponseBean advResponseBean = new GsonImpl().toObject(localData, AdvResponseBean.class);
            List<AdvItem> imageBeans = advResponseBean.getAdvList();
            long currentTime = System.currentTimeMillis();
            List<AdvItem> imageBeanList = new ArrayList<>();

            int totalWeight = 0;
            for (AdvItem bean : imageBeans) {
                // Both bounds are exclusive, so an ad is skipped at exactly its start or end time;
                // times are compared in the units of System.currentTimeMillis.
                if (currentTime > bean.getStartTime() && currentTime < bean.getEndTime()) {
                    imageBeanList.add(bean);
                    totalWeight += bean.getWeight();
                }
            }
            // Example: active weights 2 and 3 give totalWeight 5, so random is 0 to 4; 0 to 1
            // picks the first ad and 2 to 4 the second. With no active ads totalWeight is 0,
            // random is 0, no range matches and null is returned.
            int random = (int) (Math.random() * totalWeight);
            int lastWeight = 0;

            // weighted random pick among the ads active right now
            for (AdvItem bean : imageBeanList) {
                if (random >= lastWeight && random < lastWeight + bean.getWeight()) {
                    return bean;
                }
                lastWeight += bean.getWeight();
            }
        } catch (Exception e) {
            MoLog.d("AdvertismentManager", e.getMessage());
        }
        return null;
    }

    private int getLocalVersion() {
        String localList = getLocalList();
        // -1 means nothing is stored, so any server version of 0 or more counts as newer.
        int version = -1;
        if (!TextUtils.isEmpty(localList)) {
            AdvResponseBean bean = new GsonImpl().toObject(localList, AdvResponseBean.class);
            version = bean.getVersion();
        }
        return version;
    }

    public String getLocalList() {
        return SharePrefsManager.with(CoreApp.getInst()).getString(KEY_IMAGE_LIST);
    }

    public void saveImageList(String json) {
        SharePrefsManager.with(CoreApp.getInst()).setString(KEY_IMAGE_LIST, json);
    }

    public void fetchAdvList(Context context) {
        // Captured before the request so onNext compares against the version that was sent.
        final int oldVersion = getLocalVersion();
        RetrofitManager.getApiService(TinyApiService.class)
                .getAdvList(oldVersion)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseHttpObserver<AdvResponseBean>() {
                    @Override
                    public void onNext(AdvResponseBean bean) {
                        super.onNext(bean);
                        if (bean == null) {
                            return;
                        }
                        if (oldVersion < bean.getVersion()) {
                            saveImageList(Json.get().toJson(bean));
                            fetchAdvs(context, bean.getAdvList());
                        } else {
                            // The stored list is kept, and its images are queued for the disk
                            // cache again.
                            fetchLocalImages(context);
                        }
                    }
                });
    }
}
