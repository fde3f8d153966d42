/*
 * Builds and launches the sharing of a live-session QR image. startShare sets a loading flag and
 * asks the server for QR info. shareQRResult then fetches a background bitmap and a QR bitmap one
 * after the other, merges them into one bitmap, checks storage permissions, saves the result and
 * opens a system chooser with an ACTION_SEND intent. The single shared instance holds the loading
 * flag and a retry counter used by every image fetch. Failure paths, a permission request, or a
 * one-second delay after the chooser opens clear the flag. checkNeedShowShareBtn and
 * getShareQrInfo only build query maps and return the API observables for the caller to subscribe
 * to.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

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
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.net.retrofit.entities.LiveShareQrInfo;
import fentario.mchatcore.ui.dialog.share.LiveShareQrDrawable;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;

public class ShareBtnApiManager {
    /**
     * Created lazily by getsInstance; volatile so the double-checked locking there never hands out
     * a partly built instance.
     */
    private static volatile ShareBtnApiManager sInstance;
    /**
     * Set by startShare and held until the share flow ends; while it is true, further startShare
     * calls return at once, so repeated taps do not start parallel shares.
     */
    private boolean loading;

    /**
     * Retries allowed per fetch sequence: with 2, a sequence that keeps failing runs three times
     * (retryTime goes 0, 1, 2) before onFetchFailed is reported.
     */
    private int maxRetryTime = 2;
    /**
     * Counts failures of both the background and the QR fetch together, and is reset to 0 on
     * success or on final failure so the next share gets the full retries.
     */
    private int retryTime = 0;

    /**
     * Saves the bitmap to the gallery and recycles it, so the caller must not touch the bitmap
     * after this returns.
     */
    private Uri bitmapToUri(Bitmap bitmap) {
        Uri uri = Util.saveImageToGallery(bitmap);
        bitmap.recycle();
        return uri;
    }

    /**
     * The QR image is fetched only after the background succeeds, so the listener receives both
     * bitmaps at once; any failure restarts the whole sequence from the background fetch.
     */
    private void fetchImages(Context context, LiveShareInfo liveShareInfo, LiveShareQrInfo liveShareQrInfo, FetchImagesListener fetchImagesListener) {
        FrescoProxy.fetchImage(context, liveShareInfo.getBackGroundUrl(), new FrescoProxy.OnFetchImageListener() {
            @Override
            public void onSuccess(final Bitmap backgroundImage) {
                FrescoProxy.fetchImage(context, liveShareQrInfo.getQrCodeUrl(), new FrescoProxy.OnFetchImageListener() {
                    @Override
                    public void onSuccess(Bitmap qrImage) {
                        if (fetchImagesListener != null) {
                            fetchImagesListener.onFetchSuccess(backgroundImage, qrImage);
                        }
                        retryTime = 0;
                    }

                    @Override
                    public void onFail() {
                        if (retryTime >= maxRetryTime) {
                            if (fetchImagesListener != null) {
                                fetchImagesListener.onFetchFailed();
                            }
                            retryTime = 0;
                        } else {
                            // A retry starts again from the background image, not just the QR
                            // image.
                            fetchImages(context, liveShareInfo, liveShareQrInfo, fetchImagesListener);
                            retryTime++;
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                if (retryTime >= maxRetryTime) {
                    if (fetchImagesListener != null) {
                        fetchImagesListener.onFetchFailed();
                    }
                    retryTime = 0;
                } else {
                    fetchImages(context, liveShareInfo, liveShareQrInfo, fetchImagesListener);
                    retryTime++;
                }
            }
        });

    }

    public static ShareBtnApiManager getsInstance() {
        if (sInstance == null) {
            synchronized (ShareBtnApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareBtnApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * fetchImages reports each sequence to one of these, once the retries are spent or both images
     * have arrived.
     */
    interface FetchImagesListener {
        void onFetchFailed();

        void onFetchSuccess(Bitmap backgroundImage, Bitmap qrImage);
    }

    /**
     * Wraps fetchImages in an Observable that emits one merged bitmap and completes, or errors;
     * the merge draws both images plus the user name and deadline through LiveShareQrDrawable and
     * renders it with Util.drawableToBitmap.
     */
    private Observable<Bitmap> qrImagesToBitMapLiveQr(final Context context, final LiveShareInfo liveShareInfo, final LiveShareQrInfo qrInfo) {
        return Observable.create(emitter -> fetchImages(context, liveShareInfo, qrInfo, new FetchImagesListener() {
            @Override
            public void onFetchFailed() {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("get qr image failed"));
                }
            }

            @Override
            public void onFetchSuccess(Bitmap backgroundImage, Bitmap qrImage) {
                LiveShareQrDrawable liveShareQrDrawable = new LiveShareQrDrawable(context, backgroundImage, qrImage, qrInfo.getUserName(), qrInfo.getDeadline());
                try {
                    Bitmap bitmap = Util.drawableToBitmap(liveShareQrDrawable);
                    // A null render is reported as the same merge failure as a thrown exception.
                    if (bitmap == null) {
                        emitter.onError(new Exception("merge  image failed"));
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(bitmap);
                            emitter.onComplete();
                        }
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("merge  image failed"));
                    }
                }
            }
        }));
    }

    /**
     * Fetching and merging run on the io scheduler, while the results are handled on the main
     * thread because they start an activity and show notes; the real work sits in doOnNext and
     * doOnError, and the empty error consumer keeps RxJava from raising an unhandled-error
     * exception.
     */
    private void shareQRResult(final Activity activity, LiveShareInfo liveShareInfo, final LiveShareQrInfo liveShareQrInfo, int activityType) {
        qrImagesToBitMapLiveQr(activity, liveShareInfo, liveShareQrInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bitmap -> {
                    if (bitmap == null) {
                        loading = false;
                        return;
                    }
                    ArrayList<String> permissions = PermissionRequestUtil
                            .filterNeedAuthorizePermission(activity
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.READ_EXTERNAL_STORAGE);
                    // If either storage permission is missing, the share is dropped after
                    // requesting it, so the user has to tap again once it is granted.
                    if (permissions.size() > 0) {
                        loading = false;
                        PermissionRequestUtil.requestMultiplePermission(activity, permissions.toArray(new String[permissions.size()]), PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT);
                        return;
                    }
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    Uri mUri = bitmapToUri(bitmap);
                    share.putExtra(Intent.EXTRA_STREAM, mUri);
                    share.setType("image/*");
                    activity.startActivity(Intent.createChooser(share, Util.getText(R.string.share_to)));
                    // Type 2 posts the share tips on EventBus; ShareBtnPresenterIml.onShareClick
                    // records them so that a tip and a countdown follow when the activity resumes.
                    if (activityType == 2) {
                        EventBus.getDefault().post(new EBLiveEvent.LiveShareNewClickEvent(liveShareQrInfo.getShareTips()));
                    }
                    // loading stays true for one more second after the chooser opens, absorbing
                    // quick repeat taps.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> loading = false, 1000, TimeUnit.MILLISECONDS);
                })
                .doOnError(throwable -> {
                    CoreApp.showNote("download share image failed");
                    loading = false;
                })
                .subscribe(bitmap -> {
                }, throwable -> {
                });
    }

    /**
     * The map carries host id, session id and the current user id; nothing is sent until the
     * returned observable is subscribed.
     */
    public Observable<LiveShareInfoResponse> checkNeedShowShareBtn(int hostId, String sessinId) {
        Map<String, Object> map = new HashMap<>();
        map.put("hostId", hostId);
        map.put("sessionId", sessinId);
        map.put("userId", Configs.GetUserId());

        return RetrofitManager.getApiService().getShareInfo(map);
    }

    /**
     * Same query as checkNeedShowShareBtn plus activityType, read from the given LiveBean.
     */
    public Observable<LiveShareQrInfo> getShareQrInfo(LiveBean liveBean, int activityType) {
        Map<String, Object> map = new HashMap<>();
        map.put("hostId", liveBean.getHostId());
        map.put("sessionId", liveBean.getSession_id());
        map.put("userId", Configs.GetUserId());
        map.put("activityType", activityType);

        return RetrofitManager.getApiService().getActivityQRCode(map);
    }

    /**
     * loading is set before the request; onFailure clears it, and on success shareQRResult takes
     * over clearing it.
     */
    public void startShare(Activity activity, LiveShareInfo liveShareInfo, LiveBean liveBean, int activityType) {
        if (loading) return;
        loading = true;
        getShareQrInfo(liveBean, activityType)
                .subscribe(new BaseHttpObserver<LiveShareQrInfo>() {
                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        loading = false;
                    }

                    @Override
                    public void onNext(@NonNull LiveShareQrInfo response) {
                        super.onNext(response);
                        shareQRResult(activity, liveShareInfo, response, activityType);

                    }
                });
    }
}
