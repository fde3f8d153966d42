/*
 * Keeps five in-memory tables of skin resources (bullet, chat, enter, other and live-room themes),
 * keyed by a bubble or skin name, and warms Fresco's disk cache for them. The singleton registers
 * with EventBus when first created. Each zone-config update event makes updateData copy the latest
 * skin maps from FireBaseConfigs into the tables and queue one prefetch job per refreshed table on
 * PrefetchManager. The getters read only these tables, so they return null until the first update
 * arrives. getUrlFromOtherRes is the exception and reads the config itself.
 */
package fentario.mchatcore.logic.skin;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.SkinBean;
import fentario.mchatcore.firebase.database.entity.SkinResourceAndroidBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.prefetch.PrefetchManager;
import fentario.mchatcore.logic.prefetch.ResPrefetchModel;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinManager {

    private static SkinManager instance;
    private HashMap<String, SkinBean> bullentBackgroundCache;
    private HashMap<String, SkinBean> chatBackgroundCache;
    private HashMap<String, SkinBean> enterBackgroundCache;
    private HashMap<String, SkinBean> otherBackgroundCache;
    private HashMap<String, SkinBean> liveRoomBackgroundCache;

    private SkinManager() {
        // Registration happens in the constructor, so no zone-config update reaches this manager
        // until getInstance has been called once.
        EventBus.getDefault().register(this);
        bullentBackgroundCache = new HashMap<>();
        chatBackgroundCache = new HashMap<>();
        enterBackgroundCache = new HashMap<>();
        otherBackgroundCache = new HashMap<>();
        liveRoomBackgroundCache = new HashMap<>();
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * For each bean, prefers the URL chosen by selectSkinUrl and falls back to the bean's raw
     * source. Beans that are null or yield neither are skipped. The bean itself is passed as the
     * caller context of the Fresco request.
     */
    private void prefetchResource(HashMap<String, SkinBean> prefetchMap) {
        if (prefetchMap != null){
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            for (SkinBean info : prefetchMap.values()) {
                // A bean with a suitable URL never falls back to source, even when source is set.
                if (info != null && selectSkinUrl(info) != null) {
                    imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(selectSkinUrl(info).url), info);
                }else if (info != null && !TextUtils.isEmpty(info.source)){
                    imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(info.source), info);
                }
            }
        }
    }

    /**
     * Returns null for a key not in the table; otherwise defers to selectSkinUrl.
     */
    private ResourceUrlWraper selectBubbleUrl(HashMap<String, SkinBean> cache, String bubble) {
        SkinBean skinBean = cache.get(bubble);
        if (skinBean != null) {
            return selectSkinUrl(skinBean);
        } else {
            return null;
        }
    }

    /**
     * Chooses among the bean's resources using the application's Resources, not a caller's
     * context.
     */
    private ResourceUrlWraper selectSkinUrl(SkinBean bean) {
        return ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), bean);
    }

    /**
     * A category whose map is null in the new config keeps its previous entries and queues no
     * prefetch. A non-null map, even an empty one, fully replaces the old entries. With no Android
     * skin config at all, nothing changes.
     */
    private void updateData() {
        if (FireBaseConfigs.getInstance().getSkinResourceAndroidConfig() != null) {
            SkinResourceAndroidBean skinResourceAndroidBean = FireBaseConfigs.getInstance().getSkinResourceAndroidConfig();
            if (skinResourceAndroidBean.getBullet_skin() != null) {
                // Clearing before putAll drops keys that the new config no longer lists.
                bullentBackgroundCache.clear();
                bullentBackgroundCache.putAll(skinResourceAndroidBean.getBullet_skin());

                // The queued job reads the field when it runs, not a copy. If another update lands
                // first, it prefetches the newer entries.
                PrefetchManager.getInstance().getPrefetchQueue().offer(new ResPrefetchModel(ResPrefetchModel.PRIORITY_SKIN_BULLET_RES) {
                    @Override
                    public void prefetch() {
                        MoLog.d("SkinManager", "Prefetching bullet skin Image");
                        prefetchResource(bullentBackgroundCache);
                    }
                });
            }
            if (skinResourceAndroidBean.getChat_skin() != null) {
                chatBackgroundCache.clear();
                chatBackgroundCache.putAll(skinResourceAndroidBean.getChat_skin());

                PrefetchManager.getInstance().getPrefetchQueue().offer(new ResPrefetchModel(ResPrefetchModel.PRIORITY_SKIN_CHAT_RES) {
                    @Override
                    public void prefetch() {
                        MoLog.d("SkinManager", "Prefetching chat skin Image");
                        prefetchResource(chatBackgroundCache);
                    }
                });
            }
            if (skinResourceAndroidBean.getEnter_skin() != null) {
                enterBackgroundCache.clear();
                enterBackgroundCache.putAll(skinResourceAndroidBean.getEnter_skin());

                PrefetchManager.getInstance().getPrefetchQueue().offer(new ResPrefetchModel(ResPrefetchModel.PRIORITY_SKIN_ENTER_RES) {
                    @Override
                    public void prefetch() {
                        MoLog.d("SkinManager", "Prefetching enter skin Image");
                        prefetchResource(enterBackgroundCache);
                    }
                });
            }
            if (skinResourceAndroidBean.getOther_skin() != null) {
                otherBackgroundCache.clear();
                otherBackgroundCache.putAll(skinResourceAndroidBean.getOther_skin());

                // The other-skin job uses PRIORITY_OTHER_ENTER_RES, while the three tables above
                // each use their own skin priority constant.
                PrefetchManager.getInstance().getPrefetchQueue().offer(new ResPrefetchModel(ResPrefetchModel.PRIORITY_OTHER_ENTER_RES) {
                    @Override
                    public void prefetch() {
                        MoLog.d("SkinManager", "Prefetching other skin Image");
                        prefetchResource(otherBackgroundCache);
                    }
                });
            }
            if (skinResourceAndroidBean.getRoom_theme() != null) {
                liveRoomBackgroundCache.clear();
                liveRoomBackgroundCache.putAll(skinResourceAndroidBean.getRoom_theme());

                // Live-room themes are queued with the same priority constant as the other-skin
                // job.
                PrefetchManager.getInstance().getPrefetchQueue().offer(new ResPrefetchModel(ResPrefetchModel.PRIORITY_OTHER_ENTER_RES) {
                    @Override
                    public void prefetch() {
                        MoLog.d("SkinManager", "Prefetching live room skin Image");
                        prefetchResource(liveRoomBackgroundCache);
                    }
                });
            }
        }
    }

    public ResourceUrlWraper getBulletBackground(String bubble) {
        return selectBubbleUrl(bullentBackgroundCache, bubble);
    }

    /**
     * Skin getters return the raw bean, while background getters return the resolved URL wrapper.
     * Both give null for a key that is not cached.
     */
    public SkinBean getBulletSkin(String bubble) {
        return bullentBackgroundCache.get(bubble);
    }

    public ResourceUrlWraper getChatBackground(String bubble) {
        return selectBubbleUrl(chatBackgroundCache, bubble);
    }

    public SkinBean getChatSkin(String bubble) {
        return chatBackgroundCache.get(bubble);
    }

    public ResourceUrlWraper getEnterBackground(String bubble) {
        return selectBubbleUrl(enterBackgroundCache, bubble);
    }

    public SkinBean getEnterSkin(String bubble) {
        return enterBackgroundCache.get(bubble);
    }

    public ResourceUrlWraper getOtherBackground(String bubble) {
        return selectBubbleUrl(otherBackgroundCache, bubble);
    }

    /**
     * No raw-bean getter exists for live-room themes; only the resolved wrapper is exposed.
     */
    public ResourceUrlWraper getLiveRoomBackground(String bubble) {
        return selectBubbleUrl(liveRoomBackgroundCache, bubble);
    }

    public SkinBean getOtherSkin(String bubble) {
        return otherBackgroundCache.get(bubble);
    }

    /**
     * Reads the zone config directly rather than the cache, so it reflects the latest config even
     * before updateData runs; returns null when the zone config or its other-skin map is missing.
     */
    public String getUrlFromOtherRes(Context context, String key) {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null || zoneConfigBean.getSkin_resource_android() == null
                || zoneConfigBean.getSkin_resource_android().getOther_skin() == null) {
            return null;
        }
        SkinBean skinBean = zoneConfigBean.getSkin_resource_android().getOther_skin().get(key);
        // Uses the caller's context resources; a key that is not in the map passes a null bean on
        // to suitableResource.
        ResourceUrlWraper resourceUrlWraper = ResourceUrlWraper.suitableResource(context.getResources(), skinBean);
        return resourceUrlWraper != null ? resourceUrlWraper.url : null;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the tables are rewritten there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventZoneConfigUpdated(EBConfig.ZoneConfigUpdated event){
        MoLog.d("SkinManager", "onEventFireBaseConfigUpdated.......");
        updateData();
    }
}
