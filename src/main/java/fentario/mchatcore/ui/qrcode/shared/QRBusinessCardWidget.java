/*
 * Lays out a QR business card from user and QR-code data, loads its images with Fresco, and
 * renders the card body into a Bitmap that can be saved to the gallery. A shared
 * ControllerListener records the id of each tracked image request when it is submitted and when it
 * completes, in two sets. loadDetails fills the views and polls isFetchingImage every 200 ms until
 * those sets are the same size, then takes the snapshot. The snapshot is cached in viewSnapshot
 * and reused by later calls; it is cleared on detach together with the pending snapshot
 * subscription. XML attributes can preset the background, the QR image and the cover's initial
 * visibility, and once inflation finishes, taps on the QR image save a snapshot.
 */
package fentario.mchatcore.ui.qrcode.shared;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.AccountQRCodeBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutQrbcardBinding;
import fentario.rings.databinding.UserHonorLayoutBinding;

public class QRBusinessCardWidget extends RelativeLayout {

    /**
     * Inflated in init; every other method reaches the card's views through its layoutQrbcard2
     * sub-binding.
     */
    private LayoutQrbcardBinding binding;

    /**
     * The one live snapshot subscription. Each new request disposes the previous one through
     * Util.disposable, and onDetachedFromWindow disposes it.
     */
    private Disposable snapshotTask;

    /**
     * init replaces both of these field initializers with synchronized sets. isFetchingImage
     * compares only their sizes.
     */
    private Set<String> draweeIdsExecuted = new HashSet<>();
    private Set<String> draweeIdsCompleted = new HashSet<>();
    /**
     * Adds a request id to draweeIdsCompleted on a final image, an intermediate image, an
     * intermediate failure or a failure. Because these are sets, later events for the same id do
     * not change the count.
     */
    private final ControllerListener<ImageInfo> draweeViewController = new ControllerListener<ImageInfo>() {
        @Override
        synchronized public void onSubmit(String id, Object callerContext) {
            draweeIdsExecuted.add(id);
        }

        @Override
        synchronized public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            draweeIdsCompleted.add(id);
        }

        @Override
        synchronized public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            draweeIdsCompleted.add(id);
        }

        @Override
        synchronized public void onIntermediateImageFailed(String id, Throwable throwable) {
            draweeIdsCompleted.add(id);
        }

        @Override
        synchronized public void onFailure(String id, Throwable throwable) {
            draweeIdsCompleted.add(id);
            throwable.printStackTrace();
        }

        @Override
        synchronized public void onRelease(String id) {
            // Removing the id from both sets keeps their sizes comparable after a controller is
            // released and replaced.
            draweeIdsExecuted.remove(id);
            draweeIdsCompleted.remove(id);
        }
    };

    /**
     * Both constructors run init, which reads the XML attributes only when attrs is non-null.
     */
    public QRBusinessCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QRBusinessCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns silently on a null view or an empty URL, so that image never enters the tracking
     * sets. setOldController lets Fresco reuse the view's existing controller. The listener passed
     * in makes the request count toward isFetchingImage.
     */
    private void displayImage(SimpleDraweeView webImageView, String imageURL, boolean autoPlayAnimations, ControllerListener<ImageInfo> controllerListener) {
        if (webImageView == null || TextUtils.isEmpty(imageURL)) return;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageURL)
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(webImageView.getController())
                .setControllerListener(controllerListener)
                .build();
        webImageView.setController(controller);
    }


    public void hide() {
        // A VISIBLE cover hides the card; show() makes the cover INVISIBLE, so it keeps its layout
        // space.
        binding.layoutQrbcard2.qrbcardCover.setVisibility(View.VISIBLE);
    }

    public void show() {
        binding.layoutQrbcard2.qrbcardCover.setVisibility(View.INVISIBLE);
    }

    public void displayImage(SimpleDraweeView webImageView, @DrawableRes int drawableRes){
        // -1 means "no resource", matching the default that the attribute readers pass to
        // getResourceId. Loads made this way attach no ControllerListener, so they are not tracked
        // by isFetchingImage.
        if (webImageView == null || drawableRes == -1) return;
        webImageView.setImageURI(UriUtil.getUriForResourceId(drawableRes), QRBusinessCardWidget.this);
    }

    public Single<Bitmap> getViewSnapshot(long delayMillis) {
        // The bitmap is drawn right away on the calling thread when the Single is built, not after
        // the delay; the delay only holds back its emission. A cached viewSnapshot is returned
        // without redrawing.
        Bitmap exist = viewSnapshot == null ? generateViewAsBmp(binding.layoutQrbcard2.qrbcardBody) : viewSnapshot;
        return Single.just(exist)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .map(bitmap -> viewSnapshot = bitmap)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Bitmap> getViewSnapshot() {
        // A fresh render waits 500 ms before emitting; a cached snapshot is emitted after 5 ms.
        long delayMillis = viewSnapshot != null ? 5 : 500;
        return getViewSnapshot(delayMillis);
    }

    public Single<Bitmap> saveViewSnapshot() {
        // getViewSnapshot ends with observeOn(mainThread), so the map below receives the bitmap on
        // the main thread.
        return getViewSnapshot()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(bitmap -> {
                    // A null bitmap or a missing context skips the save. The bitmap is passed on
                    // unchanged either way.
                    if(getContext() != null && bitmap != null) {
                        Util.saveImageToGallery(bitmap);
                    }
                    return bitmap;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void saveViewSnapshot(Consumer<? super Bitmap> success, Consumer<? super Throwable> fail) {
        // Disposes any earlier snapshot subscription first, so at most one runs at a time.
        Util.disposable(snapshotTask);
        snapshotTask = saveViewSnapshot().subscribe(success, fail);
    }

    private void getViewSnapshot(Consumer<? super Bitmap> success, Consumer<? super Throwable> fail) {
        Util.disposable(snapshotTask);
        // doOnTerminate drops the cached reference after either success or error, without
        // recycling it. The bitmap handed to success stays usable, and the next call renders
        // afresh.
        snapshotTask = getViewSnapshot().doOnTerminate(() -> viewSnapshot = null).subscribe(success, fail);
    }

    /**
     * Uses the size of the view's global visible rect. For a view that is fully on screen, that is
     * its drawn size.
     */
    private Bitmap generateViewAsBmp(View view) {
        Rect previousCropRect = new Rect();
        view.getGlobalVisibleRect(previousCropRect);
        int cropW = 0;
        int cropH = 0;
        try{
            cropW = previousCropRect.width();
            cropH = previousCropRect.height();
        } catch(Exception e){
            e.printStackTrace();
        }
        // Shrinks both target sides by 10% until neither exceeds 1000, keeping the aspect ratio.
        // For example, 1200x800 becomes 1080x720, then 972x648. A 0x0 rect leaves the loop at
        // once.
        while (cropW > 1000 || cropH > 1000) {
            cropW = (int) ((double) cropW * 0.90d);
            cropH = (int) ((double) cropH * 0.90d);
        }
        try {
            // The bitmap is first drawn at full visible size and scaled down afterwards. An empty
            // visible rect, such as a view that is off screen, makes createBitmap throw, which
            // sends control to the fallback below.
            Bitmap bmp = Bitmap.createBitmap(previousCropRect.width(), previousCropRect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // Re-lays out the view at its current bounds before it draws onto the canvas.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            canvas.drawColor(0x00000000, PorterDuff.Mode.OVERLAY);
            view.draw(canvas);
            // Equal sizes mean the loop did not shrink anything, so no scaling is needed.
            if(previousCropRect.width() == cropW && previousCropRect.height() == cropH) {
                return bmp;
            } else {
                bmp = Bitmap.createScaledBitmap(bmp, cropW, cropH, true);
                return bmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the widget's own drawing cache
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            // The fallback captures this whole widget's drawing cache rather than only the card
            // body. It is still scaled to the reduced crop size when one was computed.
            Bitmap viewBmp = Bitmap.createBitmap(getDrawingCache());
            setDrawingCacheEnabled(false);
            if(previousCropRect.width() == cropW && previousCropRect.height() == cropH) {
                return viewBmp;
            } else {
                viewBmp = Bitmap.createScaledBitmap(viewBmp, cropW, cropH, true);
                return viewBmp;
            }
        }

    }

    private void init(Context context, AttributeSet attrs) {
        // Synchronized wrappers make the listener's writes and isFetchingImage's size reads, which
        // run on the computation scheduler during polling, lock each set.
        draweeIdsExecuted = Collections.synchronizedSet(new HashSet<>());
        draweeIdsCompleted = Collections.synchronizedSet(new HashSet<>());
        LayoutInflater li = LayoutInflater.from(context);
        // Passing this as the parent attaches the inflated card as a child of the widget.
        binding = LayoutQrbcardBinding.inflate(li, this);
        if (attrs != null) {
            // The TypedArray is recycled in initViewWithAttrs once all the attributes have been
            // read.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QRBusinessCardWidget);
            initViewWithAttrs(a);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // throttleFirst lets the first tap in any one-second window through and drops the rest.
        // Errors are printed and the bitmap is ignored.
        RxView.clicks(binding.layoutQrbcard2.imageQrcode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> saveViewSnapshot(bitmap -> {}, Throwable::printStackTrace));
    }

    private void initViewWithAttrs(TypedArray a){
        if (a != null) {
            useAttrBcardBackground(a);
            useAttrBcardQRCode(a);
            useAttrBcardVisibleAtFirst(a);
            // Recycle must come after all three readers, because they all read from the same
            // TypedArray.
            a.recycle();
        }
    }

    private void useAttrBcardBackground(TypedArray a) {
        try {
            SimpleDraweeView aImageView = binding.layoutQrbcard2.bgQrbcard;
            if (aImageView != null && a != null) {
                // When both the URI and the resource attribute are set, the URI wins. The URI load
                // is tracked through draweeViewController; the resource load is not.
                if (a.hasValue(R.styleable.QRBusinessCardWidget_bcardBackgroundUri)) {
                    String backgroundUrl = a.getString(R.styleable.QRBusinessCardWidget_bcardBackgroundUri);
                    displayImage(aImageView, backgroundUrl, false, draweeViewController);

                } else if (a.hasValue(R.styleable.QRBusinessCardWidget_bcardBackgroundResource)) {
                    int aResourceID = a.getResourceId(R.styleable.QRBusinessCardWidget_bcardBackgroundResource, -1);
                    if(aResourceID != -1) {
                        displayImage(aImageView, aResourceID);
                    }
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void useAttrBcardQRCode(TypedArray a) {
        try {
            SimpleDraweeView aImageView = binding.layoutQrbcard2.imageQrcode;
            if (aImageView != null && a != null) {
                if (a.hasValue(R.styleable.QRBusinessCardWidget_bcardQRCodeUri)) {
                    String backgroundUrl = a.getString(R.styleable.QRBusinessCardWidget_bcardQRCodeUri);
                    displayImage(aImageView, backgroundUrl, false, draweeViewController);

                } else if (a.hasValue(R.styleable.QRBusinessCardWidget_bcardQRCodeResource)) {
                    // Same rule as the background: the URI attribute takes precedence, and a
                    // resource id of -1 is skipped.
                    int aResourceID = a.getResourceId(R.styleable.QRBusinessCardWidget_bcardQRCodeResource, -1);
                    if(aResourceID != -1) {
                        displayImage(aImageView, aResourceID);
                    }
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void useAttrBcardVisibleAtFirst(TypedArray a) {
        try {
            View aQrbcardCover = binding.layoutQrbcard2.qrbcardCover;
            if (aQrbcardCover != null && a != null) {
                // Without this attribute the card starts hidden, because the else branch also
                // calls hide().
                if (a.hasValue(R.styleable.QRBusinessCardWidget_bcardVisibleAtFirst)) {

                    boolean isVisibleFirst = a.getBoolean(R.styleable.QRBusinessCardWidget_bcardVisibleAtFirst, false);
                    if(isVisibleFirst) {
                        show();
                    } else {
                        hide();
                    }

                } else {
                    hide();
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cache filled by getViewSnapshot(long) and reused until it is cleared.
     */
    private Bitmap viewSnapshot;
    public void clearViewSnapshot(){
        if(viewSnapshot != null) {
            // Recycling frees the pixel memory, so any caller still holding this bitmap must not
            // draw it afterwards.
            viewSnapshot.recycle();
        }
        viewSnapshot = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing first stops a pending snapshot from writing viewSnapshot again after it has
        // been cleared.
        disposeSnapshotTask();
        clearViewSnapshot();
        super.onDetachedFromWindow();
    }

    public void disposeSnapshotTask() {
        if(snapshotTask != null && !snapshotTask.isDisposed()) snapshotTask.dispose();
    }

    public boolean isFetchingImage() {
        // Compares counts only. For example, three submitted and two completed gives true; with
        // nothing submitted, 0 == 0 gives false.
        return draweeIdsExecuted.size() != draweeIdsCompleted.size();
    }

    private Single<Bitmap> loadDetails(View rootView, UserBean user, AccountQRCodeBean accountQRCodeBean) {
        // Errors reach the emitter when the root view is null, when user or data is null, or when
        // an exception is thrown before posting. Success comes only from the snapshot taken after
        // polling ends.
        return Single.create(emitter -> {
            try {
                if (rootView != null) {
                    // Posting runs the view updates on the UI thread after any layout already
                    // queued on the root view.
                    rootView.post(() -> {
                        // Nothing to show without both the user and the QR code data
                        if (user != null && accountQRCodeBean != null) {
                            // Background
                            SimpleDraweeView bgQrbcard = binding.layoutQrbcard2.bgQrbcard;
                            if(bgQrbcard != null) {
                                displayImage(bgQrbcard, accountQRCodeBean.getBackGroundUrl(), false, draweeViewController);
                            }

                            // Qrcode image
                            SimpleDraweeView imageQrcode = binding.layoutQrbcard2.imageQrcode;
                            if(imageQrcode != null) {
                                displayImage(imageQrcode, accountQRCodeBean.getQrCodeUrl(), false, draweeViewController);
                            }

                            // Frame
                            SimpleDraweeView imageQrframe = binding.layoutQrbcard2.imageQrframe;
                            if(imageQrframe != null) {
                                displayImage(imageQrframe, accountQRCodeBean.getQrFrameUrl(), false, draweeViewController);
                            }

                            // Honor
                            UserHonorLayoutBinding widgetUserHonor = binding.layoutQrbcard2.widgetUserHonor;
                            if(widgetUserHonor != null) {
                                // The honor binding's root is a custom view that renders the
                                // user's honors.
                                widgetUserHonor.getRoot().showUserHonorForProfile(user);
                            }

                            // User NickName
                            TextView username = binding.layoutQrbcard2.username;
                            if(username != null) {
                                // A null or empty display name becomes "".
                                String nickname = TextUtils.isEmpty(user.getNameToDisplay()) ? "" : user.getNameToDisplay();
                                username.setText(nickname);
                            }

                            // Footer
                            TextView labelFooter = binding.layoutQrbcard2.labelFooter;
                            if(labelFooter != null) {
                                String labelFooterData = TextUtils.isEmpty(accountQRCodeBean.getFooterText()) ? "" : accountQRCodeBean.getFooterText();
                                labelFooter.setText(labelFooterData);
                            }

                            // Badge
                            if (binding.layoutQrbcard2.layoutQrbcardBadges.svipBadge != null) {
                                String url = accountQRCodeBean.getSvipBadgeUrl();
                                // A badge with no URL is set to GONE and never submits a request,
                                // so it cannot hold up polling.
                                if (TextUtils.isEmpty(url)) {
                                    binding.layoutQrbcard2.layoutQrbcardBadges.svipBadge.setVisibility(View.GONE);
                                } else {
                                    binding.layoutQrbcard2.layoutQrbcardBadges.svipBadge.setVisibility(View.VISIBLE);
                                    displayImage(binding.layoutQrbcard2.layoutQrbcardBadges.svipBadge, accountQRCodeBean.getSvipBadgeUrl(), false, draweeViewController);
                                }
                            }
                            if (binding.layoutQrbcard2.layoutQrbcardBadges.hostBadge != null) {
                                String url = accountQRCodeBean.getBcmBadgeUrl();
                                if (TextUtils.isEmpty(url)) {
                                    binding.layoutQrbcard2.layoutQrbcardBadges.hostBadge.setVisibility(View.GONE);
                                } else {
                                    binding.layoutQrbcard2.layoutQrbcardBadges.hostBadge.setVisibility(View.VISIBLE);
                                    displayImage(binding.layoutQrbcard2.layoutQrbcardBadges.hostBadge, accountQRCodeBean.getBcmBadgeUrl(), false, draweeViewController);
                                }
                            }

                            // Poll until all images are loaded, then take the snapshot
                            Observable.interval(200, TimeUnit.MILLISECONDS)
                                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                                    .takeUntil(x -> !isFetchingImage())
                                    .lastElement()
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            x -> {
                                                // Runs through the private overload, so it disposes
                                                // any earlier snapshotTask, reuses a cached snapshot
                                                // with a 5 ms delay, and clears the cache once the
                                                // Single terminates.
                                                this.getViewSnapshot(emitter::onSuccess, throwable -> emitter.onError(throwable));
                                            },
                                            throwable -> {
                                            }
                                    );


                        } else {
                            emitter.onError(new Exception("user or qr code data is null"));
                        }
                    });
                } else {
                    emitter.onError(new Exception("root view is null"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    public Single<Bitmap> loadDetailsWithCallback(UserBean user, AccountQRCodeBean accountQRCodeBean){
        // The card's root view is the target that loadDetails posts its UI work to.
        View rootView = binding.layoutQrbcard2.qrbcardRootview;
        return this.loadDetails(rootView, user, accountQRCodeBean)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void prefetchImageResources(Activity activity, UserBean user) {
        // Nothing is requested for a null user or a non-positive id.
        if (user == null) return;
        if (user.getId() <= 0) return;

        try {
            // Requests the account QR code on the io scheduler; errors are printed.
            Disposable disposable = ProfileDataManager.getInstance().getAccountQRCode(activity)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(
                            accountQRCodeBean -> {
                                // Success handler
                            },
                            Throwable::printStackTrace
                    );

            CompositeDisposable compositeDisposable = new CompositeDisposable(
                    disposable
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
