/*
 * Keeps the app's gift catalogue in memory as a lazily created singleton that starts a fetch as
 * soon as it is built and then listens on the event bus. fetchGifts loads the gift list, then on
 * the IO scheduler appends the bag category, builds bag templates, parses every category into a
 * list and an id map, and queues image prefetch. It then fetches the packsack and rebuilds the
 * recommended gifts, and announces changes through EBGift events. getCachedGifts merges the
 * recommended, normal and bag lists, and the category and page queries are computed from that
 * merge. Logout empties the caches, while a fetch event or the first token update starts a new
 * fetch.
 */
package fentario.mchatcore.logic.gift;

import android.text.TextUtils;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.facedetection.FaceDownLoaderManager;
import fentario.mchatcore.logic.facedetection.Model;
import fentario.mchatcore.logic.prefetch.PrefetchManager;
import fentario.mchatcore.logic.prefetch.ResPrefetchModel;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.NewGiftList;
import fentario.mchatcore.net.retrofit.entities.gift.PacksackList;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftManager {
    private static final String TAG = "GiftManager";
    private static final String SHOWED_RECOMMEND_PANEL_HINT = "SHOWED_RECOMMEND_PANEL_HINT";
    /**
     * Last gift list received; null until a fetch succeeds. needUpdate compares versions against
     * it, and the tab and page helpers read its categories, including the bag category that
     * handleGiftList appends.
     */
    private NewGiftList allGiftsBean;

    /**
     * The fetch is started before registering, and the instance stays registered for the rest of
     * its life because nothing unregisters it.
     */
    private GiftManager() {
        subscribeFetchGifts();
        EventBus.getDefault().register(this);
    }

    private static GiftManager _ins = null;

    /**
     * These caches are synchronized wrappers because doOnNext in fetchGifts and fetchPacksack
     * writes them on the IO scheduler, while onLogout clears them on the main thread.
     */
    private final List<GiftObject> mMemoryCacheGiftItemsList = Collections.synchronizedList(new ArrayList<GiftObject>());
    private final List<GiftObject> mMemoryCacheBagItemsList = Collections.synchronizedList(new ArrayList<GiftObject>());
    private final List<GiftObject> mMemoryCacheRecommendItemsList = Collections.synchronizedList(new ArrayList<GiftObject>());
    private final Map<String, GiftObject> mMemoryCacheGiftItemsHashMap = Collections.synchronizedMap(new HashMap<String, GiftObject>());

    /**
     * Templates for bag gifts parsed from the bag source list. cachePacksackList clones them to
     * build the packsack items, so they must be filled before the packsack response is handled. An
     * empty or missing source list leaves the previous templates in place.
     */
    private ArrayList<GiftObject> bagSources = new ArrayList<>();

    /**
     * Page index remembered per category id. Ids that are absent read as page 0.
     */
    private Map<Integer, Integer> giftByTypePageMap = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls still construct only one instance, and therefore
     * only one registration and one initial fetch.
     */
    public synchronized static GiftManager getIns() {
        if (null == _ins) {
            _ins = new GiftManager();
        }
        return _ins;
    }

    /**
     * Chooses how cacheGiftItems prefetches images. It stays true until the first successful fetch
     * finishes its doOnNext block.
     */
    private boolean firstFetchGift = true;

    /**
     * Empties only the four caches. allGiftsBean, bagSources, the page map and the bullet price
     * are kept, so needUpdate still compares against the version fetched before logout.
     */
    private void clear() {
        if (mMemoryCacheGiftItemsList != null) {
            mMemoryCacheGiftItemsList.clear();
        }

        if (mMemoryCacheGiftItemsHashMap != null) {
            mMemoryCacheGiftItemsHashMap.clear();
        }

        if (mMemoryCacheBagItemsList != null) {
            mMemoryCacheBagItemsList.clear();
        }

        if (mMemoryCacheRecommendItemsList != null) {
            mMemoryCacheRecommendItemsList.clear();
        }
    }

    /**
     * Subscribing is what sends the request. All caching happens in the doOnNext of fetchGifts, so
     * this observer only logs the outcome.
     */
    private void subscribeFetchGifts() {
        fetchGifts().subscribe(new BaseHttpObserver<NewGiftList>() {
            @Override
            public void onFailure(int code) {
                MoLog.d("UPLOAD_LOG_TAG", "fetch gifts error:" + code);
            }

            @Override
            public void onNext(NewGiftList giftListBean) {
                MoLog.d("UPLOAD_LOG_TAG", "fetch gifts success");
            }
        });
    }

    /**
     * Seeded from preferences so getBulletPrice has a value before the first fetch;
     * onGiftListUpdated overwrites it with each new list.
     */
    private int cachedBulletPrice = SharedPreferencesFactory.getBulletPrice(CoreApp.getInst());

    ///////////////////////////Gift/////////////////////////

    public int getGiftPageByCategoryId(int categoryId, boolean isNormalGiftFragment, int ticket, boolean isRomotion, boolean isInteraction) {
        // Counts the visible gifts in the category, adds one slot for the ticket in category 1 and
        // one for the red packet in category 4 when their conditions hold, and converts the count
        // to pages. Example: 13 gifts in category 1 with ticket 2, not interaction, in the normal
        // fragment gives 14 items and 2 pages.
        ArrayList<GiftObject> giftObjectArrayList = getCategoryGifts(categoryId);

        if (giftObjectArrayList == null) {
            return 0;
        }


        int giftSize = giftObjectArrayList.size();
        //添加ticket的长度
        if (categoryId == 1) {
            giftSize = ticket > 0 && !isInteraction ? giftSize + 1 : giftSize;
        }

        //添加红包的长度
        if (categoryId == 4) {
            giftSize = (RedPacketManager.getInstance().isRedPacketFunctionOn()) && !isRomotion && !isInteraction ? giftSize + 1 : giftSize;
        }

        giftSize = calculatePageSize(giftSize, isNormalGiftFragment);
        return giftSize;
    }

    /**
     * Ceiling division with 7 items per page for the normal fragment and 8 otherwise. 15 items at
     * 7 give 3 pages, 16 at 8 give 2, and 0 items give 0 pages.
     */
    public int calculatePageSize(int dataSize, boolean isNormalGiftFragment) {
        int modSize;

        if (isNormalGiftFragment)
            modSize = 7;
        else
            modSize = 8;

        int pageSize = (dataSize % modSize == 0) ? dataSize / modSize
                : (dataSize / modSize + 1);
        return pageSize;
    }

    /**
     * The map holds every parsed catalogue gift, including the hidden bag-category items but not
     * the recommended copies. It returns null for unknown ids, before the first fetch and after
     * logout.
     */
    public GiftObject getGiftObject(String giftId) {
        return mMemoryCacheGiftItemsHashMap.get(giftId);
    }

    /**
     * Filters the merged cache by category and visibility. Recommended gifts are forced to
     * category 1 and come first in the merge, so they lead category 1. Bag-category catalogue
     * items are hidden by handleGiftList and never appear. The result is never null.
     */
    public ArrayList<GiftObject> getCategoryGifts(int categoryId) {
        ArrayList<GiftObject> giftObjectArrayList = new ArrayList<>();
        ArrayList<GiftObject> cachedGiftItems = getCachedGifts();
        if (cachedGiftItems != null && !cachedGiftItems.isEmpty()) {
            for (GiftObject giftObject : cachedGiftItems) {
                if (giftObject.getCategory() == categoryId && giftObject.isVisible()) {
                    giftObjectArrayList.add(giftObject);
                }
            }
        }
        return giftObjectArrayList;
    }

    /**
     * Returns a new list on every call, in the order recommended, normal, bag, so callers can
     * change it without touching the caches. The GiftObject instances themselves are shared.
     */
    public ArrayList<GiftObject> getCachedGifts() {
        ArrayList<GiftObject> giftList = new ArrayList<GiftObject>();
        giftList.addAll(mMemoryCacheRecommendItemsList);
        giftList.addAll(mMemoryCacheGiftItemsList);
        giftList.addAll(mMemoryCacheBagItemsList);
        return giftList;
    }

    /**
     * Sums the num field of every packsack item, so it counts units rather than distinct gifts. It
     * returns 0 when the bag is empty.
     */
    public int getPackGiftCount() {
        int num = 0;
        if (mMemoryCacheBagItemsList != null && !mMemoryCacheBagItemsList.isEmpty()) {

            for (GiftObject item : mMemoryCacheBagItemsList) {
                num = num + item.getNum();
            }
        }
        return num;
    }

    public boolean cachedRecommendList() {
        return mMemoryCacheRecommendItemsList != null && mMemoryCacheRecommendItemsList.size() > 0;
    }

    /**
     * Marks every bag-category item invisible and appends that category to the category list.
     * onGiftListUpdated then parses the bag items into the id map while getCategoryGifts hides
     * them. This has to run before onGiftListUpdated.
     */
    private void handleGiftList(NewGiftList allGiftsBean) {
        List<NewGiftList.GiftCategoriesBean> categoryBeans = allGiftsBean.getGiftCategory();
        NewGiftList.GiftCategoriesBean bagCategoryBean = allGiftsBean.getBagCategory();
        if (bagCategoryBean != null) {
            List<NewGiftList.GiftCategoriesBean.GiftItemBean> giftItems = bagCategoryBean.getGiftItems();
            if (giftItems != null && giftItems.size() > 0) {
                for (NewGiftList.GiftCategoriesBean.GiftItemBean item : giftItems) {
                    item.setVisible(false);
                }
            }
            categoryBeans.add(bagCategoryBean);//将背包里的礼物单独作为一个Category存起来
        }
    }

    /**
     * Parses the bag source items against the bag category and replaces bagSources only when the
     * source list is non-empty.
     */
    private void handleBagGifts(NewGiftList allGiftsBean) {
        List<NewGiftList.GiftCategoriesBean.GiftItemBean> bagGiftBeanList = allGiftsBean.getBagGiftSource();
        if (bagGiftBeanList != null && bagGiftBeanList.size() > 0) {
            // 包裹里的礼物也先解析缓存到内存里，需要展示的时候再根据Json是否有包裹解析成具体GiftObject缓存到Packsack中
            ArrayList<GiftObject> giftObjectArrayList = new ArrayList<>();
            for (NewGiftList.GiftCategoriesBean.GiftItemBean item : bagGiftBeanList) {
                GiftObject giftObject = GiftObject.doParse(item, allGiftsBean.getBagCategory());
                giftObjectArrayList.add(giftObject);
            }
            bagSources.clear();
            bagSources.addAll(giftObjectArrayList);
        }
    }

    /**
     * Saves the coins-to-experience rate and the bullet price on every response. The gift cache is
     * replaced and OnGiftsUpdate is posted only when the category list is non-empty; otherwise the
     * previous cache stays.
     */
    private void onGiftListUpdated(NewGiftList giftListBean) {
        SharedPreferencesFactory.setExpPerCoin(CoreApp.getInst(), giftListBean.getExpPerCoin());
        cachedBulletPrice = giftListBean.getBulletPrice();
        SharedPreferencesFactory.setBulletPrice(CoreApp.getInst(), cachedBulletPrice);

        ArrayList<GiftObject> gifts = new ArrayList<>();
        List<NewGiftList.GiftCategoriesBean> giftCategories = giftListBean.getGiftCategory();
        if (giftCategories != null && !giftCategories.isEmpty()) {
            for (NewGiftList.GiftCategoriesBean item : giftCategories) {
                List<NewGiftList.GiftCategoriesBean.GiftItemBean> tempList = item.getGiftItems();
                if (tempList == null) continue;
                for (int i = 0; i < tempList.size(); i++) {
                    GiftObject giftObject = GiftObject.doParse(tempList.get(i), item);
                    gifts.add(giftObject);
                }
            }

            //缓存礼物数据
            cacheGiftItems(giftListBean, gifts);
            //发送更新所有礼物的事件
            EventBus.getDefault().post(new EBGift.OnGiftsUpdate());
        }
    }


    /**
     * Replaces the list and the map together and stores the list version, then prefetches images
     * for the new set.
     */
    private void cacheGiftItems(NewGiftList giftListBean, ArrayList<GiftObject> giftObjects) {
        SharedPreferencesFactory.setGiftItemVersion(CoreApp.getInst(), giftListBean.getVersion());
        mMemoryCacheGiftItemsList.clear();
        mMemoryCacheGiftItemsList.addAll(giftObjects);

        mMemoryCacheGiftItemsHashMap.clear();
        for (GiftObject item : giftObjects) {
            mMemoryCacheGiftItemsHashMap.put(item.getId(), item);
        }


        // The first prefetch goes through the shared prefetch queue at gift priority; later ones
        // run directly on the current IO thread.
        if (firstFetchGift) {
            prefetchGiftSource(giftObjects);
        } else {
            prefetchLogic(giftObjects);
        }
    }

    /**
     * Each subscription sends a new request. The doOnNext steps run on the IO scheduler, and
     * observers receive the result on the main thread.
     */
    public Observable<NewGiftList> fetchGifts() {
        return RetrofitManager.getApiService().getGiftList(Configs.GetUserId())
                .observeOn(Schedulers.io())
                .doOnNext(allGiftsBean -> {
                    MoLog.w(TAG, "[Gift] fetch gifts success......");
                    // The order matters: handleGiftList must append the bag category before
                    // onGiftListUpdated parses it, and handleBagGifts must refresh bagSources
                    // before the packsack response is matched against them.
                    handleGiftList(allGiftsBean);
                    handleBagGifts(allGiftsBean);
                    this.allGiftsBean = allGiftsBean;
                    //缓存当前版本Gift
                    SharedPreferencesFactory.setCurrentGiftVersion(CoreApp.getInst(), allGiftsBean.getVersion());
                    onGiftListUpdated(allGiftsBean);
                    // Started here, after bagSources are refreshed. Its own doOnNext fills the bag
                    // cache and posts GiftBagUpdate.
                    fetchPacksack().subscribe(new BaseHttpObserver<PacksackList>());
                    handleMyRecommendGifts(allGiftsBean);
                    // Cleared only after a successful response has been fully handled, so a failed
                    // first fetch keeps the queued prefetch path for the next attempt.
                    firstFetchGift = false;
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * When the feature is on and the customisation category has items, the recommended list is
     * rebuilt with each copy forced to category 1 and visible. When it is on but empty, the old
     * list is kept; when it is off, the list is cleared.
     */
    public void handleMyRecommendGifts(NewGiftList giftListBean) {
        if (recommendGiftFunOn()) {
            if (giftListBean != null
                    && giftListBean.getCustomisationCategory() != null
                    && giftListBean.getCustomisationCategory().getGiftItems() != null
                    && giftListBean.getCustomisationCategory().getGiftItems().size() > 0) {
                mMemoryCacheRecommendItemsList.clear();
                for (NewGiftList.GiftCategoriesBean.GiftItemBean item : giftListBean.getCustomisationCategory().getGiftItems()) {
                    GiftObject giftObject = GiftObject.doParse(item, giftListBean.getCustomisationCategory());
                    giftObject.setCategory(1);
                    giftObject.setVisible(true);
                    mMemoryCacheRecommendItemsList.add(giftObject);
                }
            }
        } else {
            mMemoryCacheRecommendItemsList.clear();
        }
    }

    /**
     * The task keeps a reference to the same list object and runs whenever the prefetch queue
     * reaches it.
     */
    private void prefetchGiftSource(ArrayList<GiftObject> giftObjects) {
        PrefetchManager.getInstance().getPrefetchQueue().offer(new ResPrefetchModel(ResPrefetchModel.PRIORITY_GIFT_RES) {
            @Override
            public void prefetch() {
                MoLog.d(TAG, "[Gift] 预先加载的大礼物数量:" + giftObjects.size());
                MoLog.d(TAG, "[Gift] Prefetching full screen gift Image");
                prefetchLogic(giftObjects);
            }
        });
    }

    /**
     * Only message and full-screen gifts are handled. Interaction gifts go to the zip downloader
     * whatever their visibility, and the others are prefetched through Fresco only if they are
     * visible and their URL ends in png.
     */
    private void prefetchLogic(ArrayList<GiftObject> giftObjects) {
        if (giftObjects.size() > 0) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            for (GiftObject giftObject : giftObjects) {
                if (giftObject.getImageType() == GiftObject.IMAGE_TYPE.GIFT_MESSAGE
                        || giftObject.getImageType() == GiftObject.IMAGE_TYPE.FULL_SCREEN) {
                    //礼物图标、全屏礼物预加载
                    // 针对zip包的礼物预下载
                    if (giftObject.isInteractionGift()) {
                        downloadInteractionGifts(giftObject);
                        continue;
                    }

                    String giftImageUrl = giftObject.getValidImageUrl();
                    boolean isVisible = giftObject.isVisible();

                    if (!Util.isNullOrEmpty(giftImageUrl) && giftImageUrl.endsWith("png") && isVisible) {
                        FrescoProxy.prefetchImage(imagePipeline, giftImageUrl, giftObject);
                    }
                }
            }
        }
    }

    /**
     * 直接使用下载管理器预下载
     *
     * @param giftObject 礼物对象
     */
    private synchronized void downloadInteractionGifts(GiftObject giftObject) {
        // Ignores gifts without a zip URL and hands the rest to the shared downloader, with the
        // zip name taken from the URL. The method is synchronized so that calls from the queued
        // task and from direct prefetch do not interleave here.
        MoLog.w(TAG, "[Gift] downloadInteractionGifts thread:" + Thread.currentThread().getName());
        String url = giftObject.getZipUrl();

        if (TextUtils.isEmpty(url)) return;

        Model model = new Model();
        model.setType(0); // 礼物就是0
        model.setUrl(url);
        model.setZipName(FaceDownLoaderManager.getZipName(url));
        FaceDownLoaderManager.getInstance().executeDownRunnable(model);
    }

    public NewGiftList getAllGiftsBean() {
        return allGiftsBean;
    }

    /**
     * Refetches when nothing is cached or the given version is newer. With cached version 5, a
     * call with 6 fetches and a call with 5 does nothing.
     */
    public void updateGiftsList(int version) {
        if (needUpdate(version)) {
            subscribeFetchGifts();
        }
    }

    private boolean needUpdate(int version) {
        return allGiftsBean == null || version > allGiftsBean.getVersion();
    }

    public void init() {

    }

    /**
     * Each subscription requests the packsack again. The bag cache is rebuilt on the IO scheduler
     * before observers see the result on the main thread.
     */
    public Observable<PacksackList> fetchPacksack() {
        return RetrofitManager.getApiService().getPacksack()
                .observeOn(Schedulers.io())
                .doOnNext(packsackList -> {
                    cachePacksackList(packsackList.getBackpackList());
                    EventBus.getDefault().post(new EBGift.GiftBagUpdate());
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null or empty list clears the bag. Otherwise each packsack entry is matched by id against
     * the templates in bagSources; a match is cloned so the template stays unchanged, then merged
     * with the entry's data. Entries with no template are dropped.
     */
    private void cachePacksackList(List<PacksackList.BackpackListBean> backpackList) {
        if (backpackList == null || backpackList.size() == 0) {
            mMemoryCacheBagItemsList.clear();
        } else {
            ArrayList<GiftObject> gifts = new ArrayList<>();
            for (PacksackList.BackpackListBean pack : backpackList) {
                for (GiftObject item : bagSources) {
                    if (pack.getObjectId().equals(item.getId())) {
                        GiftObject giftObject = GiftObject.parseBagData((GiftObject) item.clone(), pack);
                        gifts.add(giftObject);
                    }
                }
            }
            mMemoryCacheBagItemsList.clear();
            mMemoryCacheBagItemsList.addAll(gifts);
        }
    }

    /**
     * Sets every known category, the appended bag category included, back to page 0. Categories
     * that are not in the current list are removed.
     */
    public void resetGiftByTypePage() {
        giftByTypePageMap.clear();
        if (allGiftsBean != null && allGiftsBean.getGiftCategory() != null) {
            for (NewGiftList.GiftCategoriesBean categoriesBean : allGiftsBean.getGiftCategory()) {
                giftByTypePageMap.put(categoriesBean.getCategoryId(), 0);
                MoLog.d(TAG, "reset " + categoriesBean.getCategoryId());
            }
        }
    }

    public void setGiftByTypePage(int categoryId, int page) {
        giftByTypePageMap.put(categoryId, page);
    }

    public int getGiftByTypePage(int categoryId) {
        return giftByTypePageMap.get(categoryId) != null ? giftByTypePageMap.get(categoryId) : 0;
    }

    public int getBulletPrice() {
        return cachedBulletPrice;
    }

    /**
     * Checks Fresco's main disk cache for the 100-size image of each visible category-1 gift and
     * logs whether at least half are present. Nothing is logged when that category is empty.
     */
    public void caculateGiftInDisk() {
        PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<Boolean>() {
            @Override
            public Boolean doOperation() {
                ArrayList<GiftObject> giftObjects = getCategoryGifts(1);
                int total = 0;
                int succses = 0;
                if (giftObjects != null && giftObjects.size() != 0) {
                    total = giftObjects.size();
                    for (GiftObject giftObject : giftObjects) {
                        String imageUrl = FetchPhotoSizeUtil.buildProperSize(giftObject.getGiftImageOriginalURL(), 100);
                        // 检查图片是否已在磁盘缓存中
                        boolean hasKey = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(imageUrl));
                        if (hasKey) succses++;
                    }
                    // Integer division: with 5 gifts the threshold is 2, so 2 cached images
                    // already count as success.
                    boolean success = succses >= total / 2;
                    MoLog.d(TAG, "show cache success : total: " + total + " disked: " + succses + " succe: " + success);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14553)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("type", success ? 1 : 0));
                }

                return true;
            }

            @Override
            public void onResult(Boolean result) {

            }
        });
    }

    public void setShowedRecommendPanelHint() {
        SharePrefsManager.with(CoreApp.getInst()).setBool(SHOWED_RECOMMEND_PANEL_HINT, true);
    }

    /**
     * Reads false until setShowedRecommendPanelHint has stored true.
     */
    public boolean showedRecommendHint() {
        return SharePrefsManager.with(CoreApp.getInst())
                .defaultBool(false).getBool(SHOWED_RECOMMEND_PANEL_HINT);
    }

    /**
     * Reports the feature as off when the zone config or its gift config is missing.
     */
    public boolean recommendGiftFunOn() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null && zoneConfigBean.getGift_config() != null)
            return zoneConfigBean.getGift_config().isCustomisation_gift_show();
        else return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EBUser.Logout logOut) {
        // Only the in-memory caches are emptied; no fetch is started here.
        clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeFetchGift(EBGift.SubscribeFetchGifts fetch) {
        subscribeFetchGifts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenUpdate(EBUser.TokenUpdated tokenUpdated) {
        // Only the first token update triggers a fetch; later refreshes are ignored.
        if (tokenUpdated.isFirst) {
            subscribeFetchGifts();
        }
    }

    /**
     * Returns the index of the first category whose type is 1, or -1 when no list is loaded or
     * none matches. The index counts positions in the category list, which ends with the appended
     * bag category.
     */
    public int getActivityTabPosition() {
        NewGiftList newGiftList = allGiftsBean;

        if (newGiftList != null && newGiftList.getGiftCategory() != null) {
            for (int i = 0; i < newGiftList.getGiftCategory().size(); i++) {
                if (newGiftList.getGiftCategory().get(i).getCategoryType() == 1)
                    return i;
            }
        }

        return -1;
    }
}
