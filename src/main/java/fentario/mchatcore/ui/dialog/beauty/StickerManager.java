/*
 * A single shared instance holds the sticker catalog and the current sticker choice, and is
 * created on the first call to getInstance. fetchStickers loads the catalog from the server,
 * compares it with the on-disk cache, and posts whether it changed. It then puts a close item
 * first, marks each sticker by whether its zip file is already on disk, and recomputes whether
 * every real sticker is locked. purchaseSticker and handleDownloadResult later update items in
 * that same list; handleDownloadResult also applies a finished sticker to FaceSdk and records its
 * path as the live sticker. First-open and first-update values are stored in the SP_BEAUTY_SETTING
 * preferences.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.cache.AppDataLoopsUser;
import fentario.mchatcore.event.EBSticker;
import fentario.mchatcore.event.EBStickerChangedEvent;
import fentario.mchatcore.logic.facedetection.Constant;
import fentario.mchatcore.logic.facedetection.FaceDownLoaderManager;
import fentario.mchatcore.logic.facedetection.FaceSdk;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyPurchaseSticker;
import fentario.mchatcore.net.retrofit.entities.PurchaseStickerBean;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;

public class StickerManager {
    private ArrayList<UserSticker> stickerList;
    private String stickerPath;
    private static StickerManager stickerManager;
    private UserSticker selectedSticker;

    /**
     * Starts true, so getStickersLocked reports all locked until a fetch has run
     * setAllStickersLocked.
     */
    private boolean allStickersLocked = true;


    public static StickerManager getInstance() {
        if (stickerManager == null) {
            stickerManager = new StickerManager();
        }

        return stickerManager;
    }

    public UserSticker getSelectedSticker() {
        return selectedSticker;
    }

    /**
     * Resets only the selection; the live sticker path is cleared separately through
     * clearLiveSticker.
     */
    public void clear() {
        setSelectedSticker(null);
    }

    public void setSelectedSticker(UserSticker selectedSticker) {
        this.selectedSticker = selectedSticker;
    }

    public void clearLiveSticker() {
        this.stickerPath = null;
    }

    public void setLiveSticker(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public String getLiveSticker() {
        return stickerPath;
    }

    /**
     * The list of the last fetch (close item first); null before any fetch.
     */
    public ArrayList<UserSticker> getAllStickers() {
        return stickerList;
    }

    /**
     * Stickers per page of the sticker panel.
     */
    public int getPageSize() {
        return 10;
    }

    public boolean getStickersLocked() {
        return allStickersLocked;
    }

    /**
     * The face dialog shows the purchase in its own bar (topup_layout) rather than a separate
     * purchase dialog.
     */
    public boolean showFloatPurchase() {
        return true;
    }

    /**
     * True until the sticker page has been opened once.
     */
    public boolean getFirstOpenSticker() {
        // defaultBool(true) makes a missing key read as true, so a fresh install counts as a first
        // open.
        return SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING").defaultBool(true)
                .getBool("KEY_STICKER_FIRST_OPEN");
    }

    public void setFirstOpenSticker(boolean firstOpen) {
        SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING").setBool("KEY_STICKER_FIRST_OPEN", firstOpen);
    }

    /**
     * Nothing runs until the caller subscribes. The change check runs on the list as the server
     * returned it, before the close item is inserted. stickerList is replaced only when a response
     * is emitted, and setAllStickersLocked comes last because it reads stickerList.
     */
    public Observable<ArrayList<UserSticker>> fetchStickers() {
        return RetrofitManager
                .getApiService()
                .getStickers()
                .map(stickerResponse -> {
                    ArrayList<UserSticker> stickers = stickerResponse.getStickerList();
                    boolean isChanged = checkStatusChanged(stickers);
                    EventBus.getDefault().post(new EBStickerChangedEvent(isChanged));

                    insertCloseData(stickers);
                    return stickers;
                })
                .doOnNext(list -> {
                    stickerList = list;
                    changeStickerState(stickerList);

                    setAllStickersLocked();
                });
    }


    /**
     * Writes the current time only while the stored value reads 0, so the first recorded time is
     * never overwritten.
     */
    public void saveFirstUpdateTime(){
       if(getFirstUpdateTime()==0){
           SharePrefsManager.with(CoreApp.getInst(),"SP_BEAUTY_SETTING").
                   setLong("KEY_STICKER_OPEN",System.currentTimeMillis());
       }
    }

    public long getFirstUpdateTime() {
        return SharePrefsManager.with(CoreApp.getInst(), "SP_BEAUTY_SETTING")
                .getLong("KEY_STICKER_OPEN");
    }

    /**
     * Counts whole days since the first update time, with integer division dropping partial days;
     * 5 days 23 hours gives 5, which returns true, while 6 full days returns false.
     */
    public boolean showNew(){
        long first=getFirstUpdateTime();
        long now=System.currentTimeMillis();
        long diff = (now-first)/(1000*60*60*24);
        return diff<=5;
    }

    /**
     * Reads the previous cache, overwrites it with the new list, and only then compares the two. A
     * change is reported when either list is null, the sizes differ, or any new sticker has no
     * cached entry with the same name and picture URL. For example, a cache of [A, B] and a new
     * list of [A, C] reports a change because C is not found; differences in other fields are not
     * compared.
     */
    private boolean checkStatusChanged(List<UserSticker> stickers) {
        List<UserSticker> cacheStickers = AppDataLoopsUser.with().readStickerCache();
        if (cacheStickers != null) {
            MoLog.d("FaceDownLoaderManager", "read sticker succeed");
        } else {
            MoLog.d("FaceDownLoaderManager", "read sticker failed");
        }

        //update data
        AppDataLoopsUser.with().saveStickerCache(stickers);

        if (cacheStickers == null || stickers == null) {
            return true;
        }
        if (cacheStickers.size() != stickers.size()) return true;

        for (UserSticker sticker : stickers) {
            boolean hasFound = false;
            for (UserSticker localSticker : cacheStickers) {
                if (TextUtils.equals(sticker.getName(), localSticker.getName()) &&
                        TextUtils.equals(sticker.getPicUrl(), localSticker.getPicUrl())) {
                    hasFound = true;
                }
            }
            if (!hasFound) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request body carries the current user id and the sticker name. Only when a response is
     * emitted does doOnNext set the coin balance to the server's value, mark the passed sticker
     * object as bought, and post OnPurchaseSuccess, before the subscriber's onNext runs.
     */
    public Observable<PurchaseStickerBean> purchaseSticker(UserSticker sticker) {
        BodyPurchaseSticker body = BodyPurchaseSticker.builder().uid(Configs.GetUserId()).name(sticker.getName()).build();
        return RetrofitManager.getApiService().purchaseSticker(body)
                .doOnNext(purchaseSticker -> {
                    ProfileDataManager.getInstance().updateCurrentCoins(purchaseSticker.getBalance());
                    sticker.setBought(true);
                    EventBus.getDefault().post(new EBSticker.OnPurchaseSuccess(sticker));
                });
    }

    /**
     * Resets the flag to true, then clears it when any non-close sticker is unlocked. fromIterable
     * without a scheduler runs synchronously, so the flag is final when this returns, and an empty
     * list leaves it true.
     */
    private void setAllStickersLocked() {
        allStickersLocked = true;

        Observable.fromIterable(stickerList)
                .filter(s -> !s.isCloseType() && !s.locked())
                .subscribe(s -> {
                    //an unlocked sticker exists, so not all are locked
                    allStickersLocked = false;
                });
    }

    /**
     * Adds a new item of type 0 at index 0, already selected, which shifts every server sticker
     * one place down.
     */
    private void insertCloseData(ArrayList<UserSticker> stickers) {
        //the close item goes first and starts selected
        UserSticker closeSticker = new UserSticker();
        closeSticker.setItemType(0);
        closeSticker.setSelected(true);
        stickers.add(0, closeSticker);
    }

    /**
     * A sticker gets state 2 when its zip file already exists under the sticker download path, and
     * state 0 otherwise. Items with an empty zip URL, such as the inserted close item, keep
     * whatever state they had.
     */
    private void changeStickerState(ArrayList<UserSticker> stickers) {
        if (stickers == null || stickers.isEmpty())
            return;

        for (UserSticker sticker : stickers) {
            String url = sticker.getZipUrl();
            if (!TextUtils.isEmpty(url)) {
                String stickerUrl = Constant.sStickerDownloadPath + FaceDownLoaderManager.getZipName(url);
                File stickerFile = new File(stickerUrl);
                if (stickerFile.exists()) {
                    sticker.setDownloadState(2);
                } else {
                    sticker.setDownloadState(0);

                }
            }
        }
    }

    /**
     * Returns the first sticker whose zip URL is exactly equal to resUrl, or null when there is no
     * list yet, the list is empty, resUrl is empty, or nothing matches.
     */
    public UserSticker getStickerByUrl(String resUrl) {
        if (stickerList == null || stickerList.isEmpty() || TextUtils.isEmpty(resUrl)) return null;

        for (UserSticker sticker : stickerList) {
            if (resUrl.equals(sticker.getZipUrl())) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Download results for URLs not in the current list are ignored. State 2 builds the path the
     * same way changeStickerState does, so a later fetch finds the file and keeps the state at 2;
     * it also applies the sticker to FaceSdk and stores the path as the live sticker. State 1 is
     * stored as given, and any other value resets the state to 0.
     */
    public void handleDownloadResult(String url, int downloadState) {
        UserSticker currentSticker = getStickerByUrl(url);
        if (currentSticker == null) return;

        if (downloadState == 2) {
            MoLog.d("FaceDownLoaderManager", "[Sticker] downloaded sticker:" + currentSticker.getName());

            currentSticker.setDownloadState(2);
            String stickerPath = Constant.sStickerDownloadPath + FaceDownLoaderManager.getZipName(currentSticker.getZipUrl());
            FaceSdk.setSticker(stickerPath);
            StickerManager.getInstance().setLiveSticker(stickerPath);
        } else if (downloadState == 1) {

            currentSticker.setDownloadState(1);
        } else {
            MoLog.d("FaceDownLoaderManager", "[Sticker] download fail sticker:" + currentSticker.getName());

            currentSticker.setDownloadState(0);
        }
    }


}
