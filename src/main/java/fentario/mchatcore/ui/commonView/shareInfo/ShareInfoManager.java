/*
 * Builds request maps for the share, popup and activity QR endpoints, and runs a share flow. An
 * entry point fetches the activity QR info first. It then downloads a background image (from the
 * share info, or a bundled default) and the QR image through Fresco, merges them with
 * LiveShareQrDrawable, saves the result to the gallery and hands it to the system share chooser.
 * One singleton holds two fields across calls: the loading flag, which drops repeat entries while
 * a flow runs, and retryTime, which counts failed image fetches. The public request methods only
 * return Observables; the caller must subscribe to them.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopResponse;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopShouldShowBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.net.retrofit.entities.LiveShareQrInfo;
import fentario.mchatcore.ui.dialog.share.LiveShareQrDrawable;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class ShareInfoManager {

    /**
     * volatile is needed for the double-checked locking in getsInstance, so other threads see a
     * fully built instance.
     */
    private static volatile ShareInfoManager sInstance;

    /**
     * Set when a flow starts. It is cleared on a failed QR request, a null bitmap, missing
     * permissions, any stream error, or one second after the chooser opens. While it is true, new
     * flow entries return at once.
     */
    private boolean  loading;
    /**
     * One counter is shared by every fetch stage, background and QR alike, and is reset to 0 on
     * success or after giving up. With the check at >= 2, a fetch that keeps failing is tried
     * three times: at counts 0 and 1 it retries, and at count 2 it reports onFetchFailed.
     */
    private int retryTime=0;

    // 请求分享信息
    public Observable<LiveShareInfoResponse> getShareInfo(int source, LiveBean roomInfo){
        Map<String, Object> map= new HashMap<String, Object>();
        map.put("userId", Configs.GetUserId());
        map.put("source", source);

        // userId and source are always sent; hostId and sessionId are added only when a room is
        // given.
        if (roomInfo != null) {
            map.put("hostId",roomInfo.getHostId());
            map.put("sessionId",roomInfo.getSession_id());
        }

        return RetrofitManager.getApiService().getShareInfo(map);
    }

    // 请求直播间弹窗列表
    public Observable<LiveAdvPopResponse> getAdvPopList(String sessionId, int hostId){
        Map<String, Object> map= new HashMap<String, Object>();
        map.put("userId", Configs.GetUserId());
        map.put("hostId",hostId);
        map.put("sessionId",sessionId);

        return RetrofitManager.getApiService().getLivePopList(map);
    }


    // 请求活动的二维码信息, 类型为0时按2处理
    public Observable<LiveShareQrInfo> getActivityQRCode(LiveBean liveBean, int activityType) {
        activityType = activityType == 0 ? 2 : activityType;
        Map<String, Object> data = new HashMap<>();
        data.put("userId",Configs.GetUserId());
        data.put("activityType",activityType);

        // With a null liveBean the request carries only userId and the normalised activityType.
        if(liveBean!=null) {
            data.put("hostId", liveBean.getHostId());
            data.put("sessionId", liveBean.getSession_id());
        }

        return RetrofitManager.getApiService().getActivityQRCode(data);
    }


    // 校验礼包的状态
    public Observable<LiveAdvPopShouldShowBean> checkAdvPopAccess(String sessionId, int hostId, int activityType){
        Map<String, Object> map= new HashMap<String, Object>();
        map.put("userId", Configs.GetUserId());
        map.put("hostId",hostId);
        map.put("sessionId",sessionId);
        // The activityType argument is sent under the key advId.
        map.put("advId", activityType);

        return RetrofitManager.getApiService().checkAdvPopAccess(map);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops a thread that
     * waited on the lock from building a second instance.
     */
    public static ShareInfoManager getsInstance() {
        if (sInstance == null) {
            synchronized (ShareInfoManager.class){
                if (sInstance==null) {
                    sInstance = new ShareInfoManager();
                }
            }
        }
        return sInstance;
    }

    // 游戏充值的入口
    public void initFlowForGameTopup(final Activity context, LiveShareInfo liveShareInfo, LiveBean liveInfo) {
        // Game top-up always uses activity type 3, which does not post the share-text event in
        // shareQRResult.
        getLiveShareQRInfoForActivity(context, liveShareInfo, liveInfo, 3);
    }

    // 新用户的入口
    public void initFlowForNewUser(final Activity context, LiveShareInfo liveShareInfo, LiveBean liveInfo, int activityType) {
        // activityType is passed on unchanged. A 0 here is sent as 2 by getActivityQRCode and also
        // counts as 2 for the share event.
        getLiveShareQRInfoForActivity(context, liveShareInfo, liveInfo, activityType);
    }

    // 拉取指定活动类型的入口
    private void getLiveShareQRInfoForActivity(final Activity context, final LiveShareInfo liveShareInfo, LiveBean liveInfo, final int activityType) {
        // Drops the call while an earlier flow is still fetching, merging or sharing.
        if (loading) {
            return;
        }
        loading = true;
        // On success loading stays true, and shareQRResult takes over clearing it; only a failed
        // request clears it here.
        getActivityQRCode(liveInfo, activityType).subscribe(new BaseHttpObserver<LiveShareQrInfo>() {
            @Override
            public void onNext(@NonNull LiveShareQrInfo result) {
                super.onNext(result);
                shareQRResult(context, liveShareInfo, result, activityType);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                loading = false;
            }
        });
    }


    // 合成分享图并调起系统分享
    private void shareQRResult(final Activity context, final LiveShareInfo liveShareInfo, final LiveShareQrInfo liveShareQrInfo, final int activityType) {

        // Subscription starts on the io scheduler and results are observed on the main thread, so
        // the permission request and startActivity below run there.
        fetchQRResultImages(context, liveShareInfo, liveShareQrInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bitmap -> {
                    if (bitmap == null) {
                        loading = false;
                        return;
                    }

                    // A non-empty list means image permissions are still missing. The flow stops
                    // after asking for them, and nothing here resumes it once they are granted.
                    ArrayList<String> permitions = Util.getImagePermissions(context);
                    if (permitions.size() > 0) {
                        loading = false;
                        PermissionRequestUtil.requestMultiplePermission(context, permitions.toArray(new String[0]), PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT);
                        return;
                    }

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapToUri(bitmap));
                    shareIntent.setType("image/*");
                    context.startActivity(Intent.createChooser(shareIntent, Util.getText(R.string.share_to)));

                    // Only types 2 and 4 post the share text; a zero type counts as 2, as in
                    // getActivityQRCode.
                    if (activityType == 0 || activityType == 2 || activityType == 4) {
                        // 抛出分享事件， 携带分享的文本
                        EventBus.getDefault().post(new EBLiveEvent.LiveShareNewClickEvent(liveShareQrInfo.getShareTips()));
                    }

                    // loading is cleared one second later rather than at once, so taps made right
                    // after the chooser opens are still dropped.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> loading = false, 1000, TimeUnit.MILLISECONDS);
                })
                .doOnError(throwable -> {
                    CoreApp.showNote("download share image failed");
                    loading = false;
                })
                .subscribe(bitmap -> {}, throwable -> {});
    }

    // 抓取图片流程， 有重试机制
    private void fetchImages(final Context context, final LiveShareInfo liveShareInfo, final LiveShareQrInfo liveShareQrInfo, final FetchImagesListener listener) {

        // Without a background URL, only the QR image is downloaded, and a bundled background
        // picked by right-to-left language is used instead.
        if (liveShareInfo==null || TextUtils.isEmpty(liveShareInfo.getBackGroundUrl())) {
            FrescoProxy.fetchImage(context, liveShareQrInfo.getQrCodeUrl(), new FrescoProxy.OnFetchImageListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
                            LanguageManager.isRLanguage() ? R.drawable.img_share_bg_ar : R.drawable.img_share_bg_en, null);
                    if (listener != null) {
                        listener.onFetchSuccess(defaultBitmap, bitmap);
                    }
                    retryTime = 0;
                }

                @Override
                public void onFail() {
                    // Each failure either retries the whole fetchImages call or, once the count
                    // reaches 2, reports failure and resets the count for the next flow.
                    if (retryTime >= 2) {
                        if (listener != null) {
                            listener.onFetchFailed();
                        }
                        retryTime = 0;
                        return;
                    }
                    retryFetchImages(context, liveShareInfo, liveShareQrInfo, listener);
                    retryTime++;
                }
            });
        } else {
            FrescoProxy.fetchImage(context, liveShareInfo.getBackGroundUrl(), new FrescoProxy.OnFetchImageListener() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    // The QR image is fetched only after the background succeeds, so the two
                    // downloads run one after the other. A QR failure here retries the whole
                    // chain, background included.
                    FrescoProxy.fetchImage(context, liveShareQrInfo.getQrCodeUrl(), new FrescoProxy.OnFetchImageListener() {

                        @Override
                        public void onSuccess(Bitmap qrBitmap) {
                            if (listener != null) {
                                listener.onFetchSuccess(bitmap, qrBitmap);
                            }
                            retryTime = 0;
                        }

                        @Override
                        public void onFail() {
                            if (retryTime >= 2) {
                                if (listener != null) {
                                    listener.onFetchFailed();
                                }
                                retryTime = 0;
                                return;
                            }
                            retryFetchImages(context, liveShareInfo, liveShareQrInfo, listener);
                            retryTime++;
                        }
                    });
                }

                @Override
                public void onFail() {
                    if (retryTime >= 2) {
                        if (listener != null) {
                            listener.onFetchFailed();
                        }
                        retryTime = 0;
                        return;
                    }
                    retryFetchImages(context, liveShareInfo, liveShareQrInfo, listener);
                    retryTime++;
                }
            });
        }
    }

    /**
     * Re-enters fetchImages with the same arguments; only retryTime stops the loop.
     */
    private void retryFetchImages(Context context, LiveShareInfo liveShareInfo, LiveShareQrInfo liveShareQrInfo, FetchImagesListener listener) {
        fetchImages(context, liveShareInfo, liveShareQrInfo, listener);
    }


    // 合成呈现的图片， 远程原始图和二维码，合成二维码图
    private Observable<Bitmap> fetchQRResultImages(Context context, LiveShareInfo liveShareInfo,
                                                   LiveShareQrInfo liveShareQrInfo) {
        // An empty QR URL fails at once with no download. Otherwise the emitter stays open until
        // the fetch listener reports.
        return Observable.create(emitter -> {
            if (liveShareQrInfo == null || TextUtils.isEmpty(liveShareQrInfo.getQrCodeUrl())) {
                emitter.onError(new Exception("Get share info error"));
                return;
            }
            fetchImages(context, liveShareInfo, liveShareQrInfo, new FetchImagesListener() {
                @Override
                public void onFetchSuccess(Bitmap bitmap, Bitmap qrBitmap) {
                    try {
                        Drawable drawable = new LiveShareQrDrawable(
                                context, bitmap,qrBitmap,liveShareQrInfo.getUserName(),liveShareQrInfo.getDeadline());
                        // A null result here and any exception while building the drawable both
                        // end as the same "merge image failed" error.
                        Bitmap fillBitmap = Util.drawableToBitmap(drawable);
                        if (fillBitmap == null) {
                            emitter.onError(new Exception("merge  image failed"));
                        } else if (!emitter.isDisposed()){
                            emitter.onNext(fillBitmap);
                            emitter.onComplete();
                        }
                    } catch (Exception e){
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception("merge  image failed"));
                        }
                    }
                }

                @Override
                public void onFetchFailed() {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("get qr image failed"));
                    }
                }
            });
        });
    }

    /**
     * The bitmap is recycled once saved, so callers must not use it after this call.
     */
    private Uri bitmapToUri(Bitmap bitmap) {
        Uri uri = Util.saveImageToGallery(bitmap);
        bitmap.recycle();
        return uri;
    }

    /**
     * Reports both bitmaps together on success, or a single failure once retries run out.
     */
    private interface FetchImagesListener {

        public void onFetchSuccess(Bitmap bitmap, Bitmap qrBitmap);

        public void onFetchFailed();
    }

}
