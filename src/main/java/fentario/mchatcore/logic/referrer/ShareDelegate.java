/*
 * Builds referral share content and hands it to the social share dialog for several targets. The
 * constructor reads the referral config into a ShareHolder that holds the base share URL, the
 * share copy and an optional icon URL. It also prefetches that icon on Wi-Fi. Share methods
 * assemble a link from the base URL plus path segments, and some merge it into the copy. The more
 * and Twitter paths first resolve a banner image Uri on an IO thread, then call the dialog on the
 * main thread. finish() drops the holder, so no share call should follow it.
 */
package fentario.mchatcore.logic.referrer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ReferralBean;
import fentario.mchatcore.firebase.database.entity.Share;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ShareDelegate {

    private static final String TAG = ShareDelegate.class.getSimpleName();

    private Activity activity;
    private SocialShareDialog socialShareDialog;
    /**
     * Created eagerly so that configShareHolder, called from the constructor, can fill its fields;
     * finish() sets it to null, and the share methods dereference it without a check.
     */
    private ShareHolder shareHolder = new ShareHolder();

    public ShareDelegate(Activity activity) {
        this.activity = activity;
        // The share context is initialised before the dialog instance is built.
        SocialShareDialog.initShareContext(activity);
        socialShareDialog = new SocialShareDialog();
        ReferralBean referralBean = FireBaseConfigs.getInstance().getReferralBean();
        Log.d(TAG, "ReferralBean:" + referralBean);
        configShareHolder(referralBean);
        // Runs after configShareHolder, so iconUrl is already known when deciding whether to
        // prefetch.
        prefetchShareImage();
    }

    /**
     * Per-delegate share state; uri starts null and is filled by the first successful bitmapToUri,
     * after which getBannerUriObservable reuses it.
     */
    class ShareHolder {
        String shareUrl;
        Uri uri; // 缓存一个 URI
        String iconUrl;
        String text; // 在这里均不包括实际的 URL，只有文案
    }

    /**
     * Saves the bitmap through Util.saveImageToGallery and caches the resulting Uri in the holder
     * if it still exists, so later shares skip decoding and saving.
     */
    private Uri bitmapToUri(Bitmap bitmap) {
        Uri iconUri = Util.saveImageToGallery(bitmap);
        ShareHolder holder = shareHolder;
        if (holder != null) {
            holder.uri = iconUri;
        }
        // The bitmap is recycled after saving, so callers must not use it once this returns.
        bitmap.recycle();
        return iconUri;
    }

    private void configShareHolder(ReferralBean referralBean) {
        // 加载 Text Icon URL
        if (referralBean == null || referralBean.share == null) {
            shareHolder.text = Util.getText(R.string.referral_code_text);
            // Fallback when no referral config or no share block exists; iconUrl stays null, so
            // the banner comes from the bundled drawable.
            shareHolder.shareUrl = "https://share.example/refer-code/";
        } else {
            Share share = referralBean.share;
            shareHolder.text = share.text;
            shareHolder.iconUrl = share.icon;
            shareHolder.shareUrl = share.url;
        }
    }

    // (一) ShareImage 下载的入口
    private Observable<Uri> getBannerUriObservable() {
        // Emits at most one Uri and then completes; if saving yields a null Uri it completes
        // empty, so downstream doOnNext never runs and no share is shown.
        return Observable.create(emitter -> {
            // A cached Uri wins over both the server icon and the local drawable.
            if (shareHolder.uri != null) {
                // 1.使用缓存的 Uri
                Log.d(TAG, "UseCache: " + shareHolder.uri);
                emitter.onNext(shareHolder.uri);
                emitter.onComplete();
            } else {
                if (shareHolder.iconUrl == null) {
                    // 2.获取本地 Bitmap
                    Log.d(TAG, "GetBitMapFromLocal");
                    // No configured icon, so the bundled banner resource is decoded and saved.
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_banner);
                    Uri defaultUri = bitmapToUri(defaultBitmap);
                    if (defaultUri != null) {
                        emitter.onNext(defaultUri);
                    }
                    emitter.onComplete();
                } else {
                    // 3.获取 server Bitmap
                    Log.d(TAG, "GetBitMapFromServer");
                    // The emitter completes from the Fresco callback, not from this lambda, so the
                    // stream stays open until the fetch reports success or failure.
                    FrescoProxy.fetchImage(activity, shareHolder.iconUrl, new FrescoProxy.OnFetchImageListener() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            Log.d(TAG, "GetBitMapFromServerSuccess: " + bitmap.getByteCount());
                            Uri iconUri = bitmapToUri(bitmap);
                            if (iconUri != null) {
                                emitter.onNext(iconUri);
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail() {
                            // A failed server fetch falls back to the same bundled banner as the
                            // no-icon case, so the user still gets an image.
                            Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_banner);
                            Uri defaultUri = bitmapToUri(defaultBitmap);
                            if (defaultUri != null) {
                                emitter.onNext(defaultUri);
                            }
                            emitter.onComplete();
                        }
                    });
                }
            }
        });
    }

    // 预取 Share Image
    private void prefetchShareImage() {
        // Re-reads the referral config, so the holder reflects the latest values at the time of
        // the call.
        ReferralBean referralBean = FireBaseConfigs.getInstance().getReferralBean();
        configShareHolder(referralBean);
        // Prefetch is skipped without an icon URL or off Wi-Fi; it only warms Fresco's disk cache
        // for the later fetchImage call.
        if (shareHolder.iconUrl != null && NetworkStateManager.getIsWifiConnect()) {
            MoLog.d(TAG, "Prefetch Share Image:" + shareHolder.iconUrl);
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(shareHolder.iconUrl), this);
        }
    }

    public void finish() {
        // After this, getShareLink, getShareText and the share methods would dereference a null
        // holder.
        shareHolder = null;
    }

    /**
     * 拼接分享链接
     */
    protected String getShareLink(String fromFunctionString, String... fromPageStrings) {
        // Segments are joined with File.separator and a trailing one is added; for shareUrl
        // "base/", function "f1" and pages "st00", "zz" the result is "base/f1/st00/zz/".
        StringBuilder url = new StringBuilder(shareHolder.shareUrl);
        url.append(fromFunctionString);
        for (String fromPageString : fromPageStrings) {
            url.append(File.separator).append(fromPageString);
        }
        url.append(File.separator);
        return url.toString();
    }

    /**
     * 分享文案
     */
    protected String getShareText(String fromFunctionString, String fromPage) {
        MoLog.d(TAG, "shareHolder.text: " + shareHolder.text);
        // The link carries the page code followed by the zone from Configs as its two trailing
        // segments.
        String url = getShareLink(fromFunctionString, fromPage, Configs.getZone());
        // A %LINK% placeholder in the copy is replaced by the link; otherwise the link is appended
        // after a single space.
        if (shareHolder.text.contains("%LINK%")) {
            return shareHolder.text.replace("%LINK%", url);
        } else {
            return new StringBuilder(shareHolder.text).append(" ").append(url).toString();
        }
    }

    /**
     * 分享到更多
     */
    public void shareMore(String fromFunctionString) {
        // The banner is resolved on the IO scheduler, and the dialog is opened on the main thread;
        // errors are only logged.
        getBannerUriObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(uri -> {
            Log.d(TAG, "ShareIconUri:" + uri);
            SocialShareDialog.shareMore(activity, uri, getShareText(fromFunctionString, "st00"));
        }).subscribe(uri -> { }, throwable -> Log.w(TAG, "shareMore error", throwable));
    }

    /**
     * 分享到Facebook
     */
    public void shareToFacebook(String fromFunctionString) {
        // facebook 不分享文案
        socialShareDialog.shareToFacebook(getShareLink(fromFunctionString), activity);
    }

    /**
     * 分享到推特
     */
    public void shareToTwitter(String fromFunctionString) {
        // Uses the same banner pipeline as shareMore but with page code "st02".
        getBannerUriObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(uri -> {
            SocialShareDialog.shareTwitter(activity, uri, getShareText(fromFunctionString, "st02"));
        }).subscribe(uri -> { }, throwable -> Log.w(TAG, "shareToTwitter error", throwable));
    }


    /**
     * 分享到WhatsApp
     */
    public void shareToWhatsApp(String fromFunctionString) {
        if (shareHolder.text != null && shareHolder.text.contains("%LINK%")) {
            // WhatsApp receives the copy and the link separately, so the placeholder is removed
            // instead of filled; the link has no page or zone segments.
            socialShareDialog.shareToWhatsApp(shareHolder.text.replace("%LINK%", ""), getShareLink(fromFunctionString), activity);
            Log.d(TAG, "shareToWhatsApp After Replace: " + shareHolder.text);
        } else {
            socialShareDialog.shareToWhatsApp(shareHolder.text, getShareLink(fromFunctionString), activity);
        }
    }
}
