/*
 * Manages sticker packages on disk, in preferences and in the database. It builds on-disk paths
 * under the emoji cache directory and decides a package's display status from its pay flag and
 * download record. It also searches downloaded packages for stickers by name. Server calls for the
 * package list, purchase and single-package lookup are wrapped as observables that do their disk
 * or database work on the io scheduler and deliver on the main thread. Download records live in
 * the "SP_DOWNED_EMOJI" preferences keyed by package id, and the list version in
 * "SP_STICKER_VERSION" keyed by user id.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.cache.AppDataLoopsChatEmoji;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.PayStickerRequest;
import fentario.mchatcore.net.retrofit.entities.StickerPackageBeanResponse;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackagesBean;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

public class StickerManager {
    private static StickerManager instance;

    /**
     * Lazily creates one shared instance; the null check is repeated inside the lock so a thread
     * that waited for it does not build a second one.
     */
    public static StickerManager getInstance() {
        if (instance == null) {
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new StickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each path below is built on this one, which ends with a separator; for package 12 the zip is
     * "<dir>/12.zip" and the unpacked folder "<dir>/12/".
     */
    public String getStickerLocalPath() {
        return AppDataLoopsChatEmoji.with().getParentDir().getPath() + File.separator;
    }

    public String getStickPackageZipPath(int packageId) {
        return getStickerLocalPath() + packageId + ".zip";
    }

    public String getStickPackageDirPath(int packageId) {
        return getStickerLocalPath() + packageId + File.separator;
    }

    /**
     * Returns the codes that StickerPackageFragment.initPackageState shows: 5 for typeId 1 with
     * isPay 0, otherwise 1 when the download record is missing or stale, else 4. The pay check
     * comes first, so an unpaid package reports 5 even if its files exist.
     */
    public int getStickerStatus(StickerPackageBean sticker) {
        if (sticker.getTypeId() == 1 && sticker.getIsPay() == 0) {
            return 5;
        } else if (!isStickerPackageDownloaded(sticker)) {
            // Each status query for a package not recorded as downloaded starts a background
            // delete of its leftovers.
            deleteDownFailedFiles(sticker);
            return 1;
        } else {
            return 4;
        }
    }

    /**
     * Removes the unpacked folder, the zip and the ".zip.temp" file on a new thread; the call
     * returns before the deletes finish.
     */
    public void deleteDownFailedFiles(final StickerPackageBean stickerBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String stickerDir = getStickerLocalPath();
                    FileUtil.deleteFileOrFolder(stickerDir + stickerBean.getId());
                    FileUtil.deleteFileOrFolder(stickerDir + stickerBean.getId() + ".zip");
                    FileUtil.deleteFileOrFolder(
                        stickerDir + (stickerBean.getId() + ".zip" + ".temp"));
            }
        }).start();
    }

    /**
     * Collects stickers whose name equals pre, ignoring case. It takes the StickerResManager match
     * first, then every sticker of each package that isStickerPackageDownloaded accepts. The
     * search runs on the io scheduler and emits one list on the main thread, which is empty when
     * nothing matches.
     */
    public Observable<List<StickerBean>> matchSticker(final String pre) {
        return Observable.create(new ObservableOnSubscribe<List<StickerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StickerBean>> emitter) throws Throwable {
                List<StickerBean> omitStickers = new ArrayList<>();
                StickerBean sticker = StickerResManager.getStickerByNameCaseNotSensitive(pre);
                if (sticker != null) {
                    omitStickers.add(sticker);
                }
                List<StickerPackageBean> stickerPackageBeans = getLocalStickerData();
                for (StickerPackageBean packageBean : stickerPackageBeans) {
                    if (isStickerPackageDownloaded(packageBean)) {
                        List<StickerBean> subStickerBeans = packageBean.getStickers();
                        for (StickerBean stickerBean : subStickerBeans) {
                            if (pre.equalsIgnoreCase(stickerBean.getName())){
                                omitStickers.add(stickerBean);
                            }
                        }
                    }
                }
                emitter.onNext(omitStickers);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StickerPackagesBean> getAllStickers() {
        // The stored version is sent with the request; it is -1 when none has been saved for this
        // user.
        int versionId = getStickerVersion();
        return RetrofitManager.getApiService()
            .getAllStickerPackages(Configs.GetUserId(),versionId)
            .observeOn(Schedulers.io())
            .doOnNext(new Consumer<StickerPackagesBean>() {
                @Override
                public void accept(StickerPackagesBean stickerPackagesBean) throws Throwable {
                    int newVersion = stickerPackagesBean.getVersion();
                    List<StickerPackageBean> stickerPackageBeans = stickerPackagesBean.getStickerPackages();
                    // Replaces the local package list whenever the server version differs from the
                    // stored one; the stored version itself is left unchanged here.
                    if (isNewerStickers(newVersion)) {
                        saveStickerPackageData(stickerPackageBeans);
                    }
                }
            })
       .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<StickerPackageBean>> getLocalStickerDataObservable() {
        return Observable.create(new ObservableOnSubscribe<List<StickerPackageBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StickerPackageBean>> emitter) throws Throwable {
                List<StickerPackageBean> stickerPackageBeans = getLocalStickerData();
                emitter.onNext(stickerPackageBeans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public List<StickerPackageBean> getLocalStickerData() {
        return PrivateMsgDBOperation.getsInstance().getStickerPackage();
    }

    public boolean isStickerWebpLocalExist(StickerBean sticker) {
        try {
            // A null dynamic image URL throws inside the path helpers; the catch turns that into
            // false.
            if(new File(getSignalStickWebpPath(sticker)).exists()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void loadStickerImage(SimpleDraweeView imgView, StickerBean sticker) {
        // Prefers the unpacked local file and falls back to playing the remote dynamic image URL.
        if (isStickerWebpLocalExist(sticker)) {
            FrescoProxy.autoPlayImageFile(imgView, getSignalStickWebpPath(sticker));
        } else {
            FrescoProxy.autoPlayAnimation(imgView, sticker.getDynamicImage());
        }
    }

    /**
     * For package 12 and URL ".../a_120_200.webp" this yields "<dir>/12/stickers/a_120_200.webp".
     */
    public String getSignalStickWebpPath(StickerBean sticker) {
        return getStickPackageDirPath(sticker.getPackageId())
            + "stickers/"
            + getSignalStickerWebpLocalName(sticker);
    }

    public String getSignalStickerWebpLocalName(StickerBean sticker) {
        String dynamicUrl = sticker.getDynamicImage();
        // Keeps the text after the last "/"; with no "/" lastIndexOf gives -1, so the whole string
        // is kept.
        return dynamicUrl.substring(dynamicUrl.lastIndexOf("/") + 1, dynamicUrl.length());
    }

    public boolean enoughCoinsToPayEmoji(StickerPackageBean emojiPackageBean) {
        // Reads the cached owner profile; a balance equal to the price counts as enough.
        return ProfileDataManager.getInstance().getCachedOwnerProfile().getCoins() >= emojiPackageBean.getCoins();
    }

    public Observable<ResponseBody> paySticker(int packageId) {
        return RetrofitManager.getApiService()
            .paySticker(new PayStickerRequest(Configs.GetUserId(), packageId))
            .observeOn(Schedulers.io())
            .doOnNext(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Throwable {
                    PrivateMsgDBOperation.getsInstance().updateStickerPayStatus(packageId);
                }
            })
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True for any difference, not only a larger number. With nothing stored (-1), the first
     * server list always counts as newer unless it also reports -1.
     */
    public boolean isNewerStickers(int newVersion) {
        int currentVersion = getStickerVersion();
        if (currentVersion != newVersion) return true;
        else return false;
    }

    /**
     * A package counts as downloaded only if the flag for its id is true and the recorded version
     * equals its current version. For example, flag true, recorded 3 and package version 4 gives
     * false, so a version bump makes getStickerStatus report 1 and clear the old files.
     */
    public boolean isStickerPackageDownloaded(StickerPackageBean stickerBean) {
        SharePrefsManager sharePrefsManager = SharePrefsManager.with(CoreApp.getInst(), "SP_DOWNED_EMOJI");
        boolean isDown = sharePrefsManager.defaultBool(false).getBool(stickerBean.getId()+"");
        int currentVersion = sharePrefsManager.defaultInt(-1).getInt("KEY_DOWNED_VERSION_PREVIOUS_" + stickerBean.getId());
        if (isDown && currentVersion == stickerBean.getVersion()) return true;
        else return false;
    }

    /**
     * Writes both records that isStickerPackageDownloaded compares: the flag and the package's
     * current version.
     */
    public void saveDownloadState(StickerPackageBean stickerBean) {
        SharePrefsManager.with(CoreApp.getInst(), "SP_DOWNED_EMOJI").setBool(stickerBean.getId()+"", true);
        SharePrefsManager.with(CoreApp.getInst(), "SP_DOWNED_EMOJI").setInt("KEY_DOWNED_VERSION_PREVIOUS_" + stickerBean.getId(),
            stickerBean.getVersion());
    }

    public void saveStickerVersion(int version) {
        SharePrefsManager.with(CoreApp.getInst(), "SP_STICKER_VERSION").setInt(
            "KEY_STICKER_VERSION_" + Configs.GetUserId(), version);
    }

    public int getStickerVersion() {
        return SharePrefsManager.with(CoreApp.getInst(), "SP_STICKER_VERSION").defaultInt(-1).getInt(
            "KEY_STICKER_VERSION_" + Configs.GetUserId());
    }

    public void saveStickerPackageData(List<StickerPackageBean> stickerPackageBeans) {
        PrivateMsgDBOperation.getsInstance().refreshStickerPackageList(stickerPackageBeans);
    }

    public Observable<StickerPackageBeanResponse> getStickerPackageById(int packageId) {
        return RetrofitManager.getApiService().getStickerPackageById(Configs.GetUserId(),packageId).observeOn(
            AndroidSchedulers.mainThread());
    }

    /**
     * Parses the second-to-last "_" piece as a number, so "a_120_200.webp" gives 120. With fewer
     * than two pieces or a non-number it returns 200.
     */
    public int getHeigthFromUrl(String dynamic) {
        try {
            String[] packages = dynamic.split("_");
            for (int j = 0; j < packages.length; j++) {
                if (j == packages.length - 2) {
                    return Integer.parseInt(packages[j]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 200;
    }

    /**
     * Drops the final five characters of the last "_" piece, so "a_120_200.webp" gives "200". A
     * piece shorter than five characters or a non-number falls back to 200.
     */
    public int getWidthFromUrl(String dynamic) {
        try {
            String[] packages = dynamic.split("_");
            for (int j = 0; j < packages.length; j++) {
                if (j == packages.length - 1) {
                    String lastPic = packages[j];
                    return Integer.parseInt(lastPic.substring(0, lastPic.length() - 5));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 200;
    }

}
