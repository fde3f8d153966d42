/*
 * Shares a referral link to social apps, the clipboard or a generic share action from one
 * Activity. setShareHolder copies the image URL, text and link from a WebReferralCode into the
 * inner ShareHolder, and each share method reads what it last stored. Image-based shares
 * (Instagram, Twitter) go through getPicUriObservable, which loads a picture off the main thread,
 * saves it to the gallery and keeps the resulting Uri in ShareHolder for later calls. The
 * constructor sets up SocialShareDialog's share context before creating the dialog instance.
 */
package fentario.mchatcore.logic.gameshare;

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

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class WebShare {

    private static final String TAG = "WebShare";

    private SocialShareDialog socialShareDialog;
    private Activity activity;

    private ShareHolder shareHolder;

    public WebShare(Activity activity) {
        shareHolder = new ShareHolder();
        this.activity = activity;
        SocialShareDialog.initShareContext(activity);
        this.socialShareDialog = new SocialShareDialog();
    }

    /**
     * Saves the bitmap through Util and stores the returned Uri, which may be null, in
     * ShareHolder. The bitmap is recycled afterwards, so callers must not use it again.
     */
    private Uri bitmapToUri(Bitmap bitmap) {
        Uri uri = Util.saveImageToGallery(bitmap);
        shareHolder.uri = uri;
        bitmap.recycle();
        return uri;
    }

    /**
     * Emits at most one Uri, then completes. It prefers the stored Uri, then the bundled banner
     * when no icon URL is set, then the downloaded icon, and falls back to the banner if the
     * download fails. A null save result completes without emitting, so the share actions in
     * doOnNext do not run.
     */
    private Observable<Uri> getPicUriObservable() {
        return Observable.create(emitter -> {
            if (shareHolder.getUri() != null) {
                Log.d(TAG, "UseCache: " + shareHolder.getUri());
                emitter.onNext(shareHolder.getUri());
                emitter.onComplete();
            } else {
                if (shareHolder.getIconUrl() == null) {
                    Log.d(TAG, "GetBitMapFromLocal");
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_banner);
                    Uri uri = bitmapToUri(bitmap);
                    if (uri != null) {
                        emitter.onNext(uri);
                    }
                    emitter.onComplete();

                } else {
                    Log.d(TAG, "GetBitMapFromServer");
                    // The emitter is finished inside these callbacks, so the observable completes
                    // when Fresco reports back rather than when this lambda returns.
                    FrescoProxy.fetchImage(activity, shareHolder.getIconUrl(), new FrescoProxy.OnFetchImageListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            Log.d(TAG, "GetBitMapFromServerSuccess: " + bitmap.getByteCount());
                            Uri uri = bitmapToUri(bitmap);
                            if (uri != null) {
                                emitter.onNext(uri);
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail() {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_banner);
                            Uri uri = bitmapToUri(bitmap);
                            if (uri != null) {
                                emitter.onNext(uri);
                            }
                            emitter.onComplete();
                        }
                    });
                }
            }
        });

    }

    public void setShareHolder(WebReferralCode webReferralCode) {
        shareHolder.setIconUrl(webReferralCode.getImgUrl());
        shareHolder.setText(webReferralCode.getContent());
        shareHolder.setShareUrl(webReferralCode.getLink());
        prefetchShareImage();
    }

    /**
     * Warms Fresco's disk cache with the icon only when a URL exists and Wi-Fi is connected.
     * Otherwise nothing is fetched until a share needs the image.
     */
    private void prefetchShareImage() {
        // only prefetch over wifi
        if(shareHolder.getIconUrl() == null ||
            !NetworkStateManager.getIsWifiConnect()) {
            return;
        }
        MoLog.d(TAG, "Prefetch Share Image:" + shareHolder.getIconUrl());
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(shareHolder.getIconUrl()),
            this);
    }

    public void shareLink() {
        Util.copy(activity, shareHolder.getShareUrl());
    }

    public void shareFacebook() {
        socialShareDialog.directShareFacebook(shareHolder.getShareUrl(), activity);
    }

    public void shareWhatsapp() {
        socialShareDialog.shareWhatsAppDirect(shareHolder.getText(), shareHolder.getShareUrl(), activity);
    }

    /**
     * Loads the image on the io scheduler and passes the Uri, text and link to the Instagram share
     * on the main thread.
     */
    public void shareInstagram() {
        getPicUriObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(uri ->
                socialShareDialog.shareToInstagram(activity, shareHolder.getText(), uri, shareHolder.getShareUrl())
            ).subscribe();
    }

    public void shareTwitter() {
        requestPm();
    }

    /**
     * If Util reports any image permissions still missing, this only requests them and returns
     * without sharing. An empty list shares straight away.
     */
    private void requestPm() {
        ArrayList<String> perList = Util.getImagePermissions(activity);

        if (perList.size() > 0) {
            // storage permission request code
            PermissionRequestUtil.requestMultiplePermission(activity, perList.toArray(new String[perList.size()]), PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT);

        } else {
            requestPermissionSuccess();
        }
    }

    private void requestPermissionSuccess() {
        getPicUriObservable().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(uri ->
                SocialShareDialog.shareTwitter(activity, uri, getShareText())
            ).subscribe();
    }

    /**
     * Joins the text and link with one space: text "Join" and link "x" give "Join x". Text must be
     * non-null, because the StringBuilder(String) constructor throws NullPointerException on null.
     */
    protected String getShareText() {
        MoLog.d(TAG, "shareHolder.text: " + shareHolder.getText());
        String shareUrl = shareHolder.getShareUrl();
        return new StringBuilder(shareHolder.getText()).append(" ").append(shareUrl).toString();
    }

    public void shareMore() {
        socialShareDialog.directDoMoreAction(activity, shareHolder.getShareUrl());
    }

    /**
     * Non-static inner holder of share state. iconUrl, text and shareUrl have setters, while
     * bitmapToUri writes uri directly.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    class ShareHolder {
        @Setter
        String iconUrl;
        @Setter
        String text;
        Uri uri;
        @Setter
        String shareUrl;

        public ShareHolder() {}
    }
}
