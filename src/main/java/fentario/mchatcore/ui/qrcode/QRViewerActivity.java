/*
 * Shows the current user's account QR code as a business card widget, with throttled save and
 * share buttons. onCreateCustom binds the views and takes a saved or passed-in AccountQRCodeBean,
 * and onStart calls generateBusinessCard, which either renders that bean or fetches one from
 * ProfileDataManager and re-enters through reloadDetails. Loading state is simply the visibility
 * of loadingView: preLoadingDetails hides the card and shows the spinner, postLoadingDetails does
 * the reverse, and loadingTask holds the current load. Save and share both work on a snapshot of
 * the widget and are ignored while loading; share then opens a social share dialog wrapped as a
 * Single.
 */
package fentario.mchatcore.ui.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.AccountQRCodeBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.qrcode.shared.QRBusinessCardWidget;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class QRViewerActivity extends BaseActivity {
    public static String[] PERMISSION_REQUIRED;

    // Permissions depend on the platform's media access model
    static {
        // Three cases split on API 33: above it READ_MEDIA_VISUAL_USER_SELECTED is added, below it
        // the legacy storage permissions are used, and exactly 33 gets only READ_MEDIA_IMAGES plus
        // CAMERA.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            PERMISSION_REQUIRED = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
                    , Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    , Manifest.permission.CAMERA
            };
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PERMISSION_REQUIRED = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA
            };
        } else {
            PERMISSION_REQUIRED = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
                    , Manifest.permission.CAMERA
            };
        }
    }

    public static int REQ_CODE_PERMISSION = 9807;
    Toolbar toolbar;
    QRBusinessCardWidget widgetQRBCard;
    View btnSave;
    View btnShare;
    View loadingView;
    private Disposable loadingTask;
    private Disposable sharingTask;
    /**
     * Set once the widget has shown a rendered card; after that populateBusinessCard only re-shows
     * the card instead of loading it again.
     */
    private boolean detailsLoaded = false;
    /**
     * Null means no bean has come from saved state, the intent or the network yet, so
     * generateBusinessCard must fetch one; onDetailsError also closes the screen while it is still
     * null.
     */
    private AccountQRCodeBean qrCodeBean = null;

    /**
     * On a fetch, the result goes to reloadDetails, which stores it and calls back here so the
     * first branch renders it. The fetch runs on the io scheduler, reports on the main thread and
     * ends at DESTROY; on failure the bean is still null, so onDetailsError closes the activity.
     */
    private void generateBusinessCard() {
        if (qrCodeBean != null) {
            populateBusinessCard();
        } else {
            preLoadingDetails();
            loadingTask = ProfileDataManager.getInstance().getAccountQRCode(this)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qrCodeBean -> reloadDetails(qrCodeBean)
                            , e -> onDetailsError(e));
        }
    }

    private void initFromIntent(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent extra; the instanceof checks also reject a
        // missing or differently typed value.
        if (null != savedInstanceState && savedInstanceState.getSerializable("EXTRA_ACCOUNT_QR_CODE") instanceof AccountQRCodeBean) {
            qrCodeBean = (AccountQRCodeBean) savedInstanceState.getSerializable("EXTRA_ACCOUNT_QR_CODE");
        } else if (null != getIntent() && getIntent().getSerializableExtra("EXTRA_ACCOUNT_QR_CODE") instanceof AccountQRCodeBean) {
            qrCodeBean = (AccountQRCodeBean) getIntent().getSerializableExtra("EXTRA_ACCOUNT_QR_CODE");
        }
    }

    private void initUIDefaultSettings() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initViews() {
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap saves once.
        RxView.clicks(btnSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> saveLoopsCode());

        RxView.clicks(btnShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    shareLoopsCode();
                    // Logged on every click that gets through the throttle, even when
                    // shareLoopsCode returns early.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(19).putParam("channel", 2).putParam("user_id", Configs.GetUserId()));
                });
    }



    /**
     * Loading state is read back from the view, so showLoading is the only switch for it.
     */
    private boolean isLoading() {
        return this.loadingView.getVisibility() == View.VISIBLE;
    }

    private void populateBusinessCard() {
        if (qrCodeBean == null || widgetQRBCard == null) {
            return;
        }

        // The card is hidden and the spinner shown before either branch, so postLoadingDetails is
        // needed to make the card visible again.
        preLoadingDetails();

        if (detailsLoaded) {
            // The card was already rendered once, so it is re-shown after a 500 ms delay without
            // reloading; this scheduled task is not stored in loadingTask.
            AndroidSchedulers.mainThread().scheduleDirect(() -> postLoadingDetails(), 500, TimeUnit.MILLISECONDS);
        } else {
            // Overwrites loadingTask so the next preLoadingDetails can cancel this load; errors
            // are reported and the loading view is hidden.
            loadingTask = widgetQRBCard.loadDetailsWithCallback(getCurrentUser(), qrCodeBean).subscribe(bitmap -> postLoadingDetails(), e -> {
                onDetailsError(e);
                showLoading(false);
            });
        }
    }

    /**
     * Both outcomes can apply to one error: a failed fetch with no bean closes the screen, and an
     * UnknownHostException also shows the no-internet note.
     */
    private void onDetailsError(Throwable e) {
        e.printStackTrace();

        if (qrCodeBean == null) {
            onBackPressed();
        }
        if(e instanceof UnknownHostException){
            CoreApp.showNote(Util.getText(R.string.no_internet_hint));
        }
    }

    /**
     * The bean is copied only when args carries an AccountQRCodeBean; otherwise the activity
     * fetches one in onStart.
     */
    public static void openActivity(Context context, Bundle args) {
        Intent intent = new Intent(context, QRViewerActivity.class);
        if (null != args && args.getSerializable("EXTRA_ACCOUNT_QR_CODE") instanceof AccountQRCodeBean) {
            intent.putExtra("EXTRA_ACCOUNT_QR_CODE", args.getSerializable("EXTRA_ACCOUNT_QR_CODE"));
        }
        context.startActivity(intent);
    }


    /**
     * The spinner is hidden even without a widget, but detailsLoaded is set only when the card was
     * actually shown.
     */
    private void postLoadingDetails() {
        if (widgetQRBCard != null) {
            widgetQRBCard.show();
            detailsLoaded = true;
        }
        showLoading(false);
    }

    /**
     * The previous loadingTask is handed to Util.disposable before the caller assigns a new load
     * to it. This line assumes widgetQRBCard was bound in onCreateCustom.
     */
    private void preLoadingDetails() {
        Util.disposable(loadingTask);
        widgetQRBCard.hide();
        showLoading(true);
    }

    private void reloadDetails(AccountQRCodeBean qrCodeBean) {
        if (qrCodeBean == null) {
            return;
        }
        this.qrCodeBean = qrCodeBean;
        generateBusinessCard();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    private void showLoading(boolean show) {
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the dialog's callback into a Single: a chosen type succeeds, a null choice or an
     * exception while building or showing the dialog becomes an error, and nothing is emitted once
     * the subscriber has disposed. It reads qrCodeBean's share text and redirection URL, so
     * callers must ensure the bean is set, as shareLoopsCode does. Seven share targets are offered
     * in the fixed order below.
     */
    private Single<ShareTypeEnum> showSocialShareDialog(Bitmap bitmap) {
        return Single.create(emitter -> {
            List<ShareTypeEnum> shareTypes = new ArrayList<>();
            shareTypes.add(ShareTypeEnum.WHATSAPP);
            shareTypes.add(ShareTypeEnum.SNAPCHAT);
            shareTypes.add(ShareTypeEnum.INSTAGRAM);
            shareTypes.add(ShareTypeEnum.FACEBOOK);
            shareTypes.add(ShareTypeEnum.TWITTER);
            shareTypes.add(ShareTypeEnum.COPYURL);
            shareTypes.add(ShareTypeEnum.MORE);
            String templateId = qrCodeBean.getShareText();
            String sharePath = qrCodeBean.getRedirectionUrl();

            try {
                new SocialShareDialog(this
                        , "", ""
                        , ""
                        , sharePath
                        , templateId
                        , ""
                        , true
                        , shareTypes
                        , SocialShareDialog.EShareFrom.EUnKnow
                        , ""
                        , shareType ->
                        {
                            if(null != shareType) {
                                if (null != emitter && !emitter.isDisposed())
                                    emitter.onSuccess(shareType);
                            } else {
                                if (null != emitter && !emitter.isDisposed()) {
                                    emitter.onError(new Exception("ShareTypeEnum is NULL"));
                                }
                            }
                        }
                        , false
                        , 2)
                        .setWaterMarkOnImage(false)
                        .setShareImgWithBitmap(bitmap)
                        .disableAddExtraPathToURL()
                        .show();
            } catch (Exception e) {
                if (null != emitter && !emitter.isDisposed())
                    emitter.onError(e);
            }
        });
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.my_qrcode_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to SocialShareDialog after the base class has handled them.
        SocialShareDialog.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // The views must be bound before initUIDefaultSettings and initViews use them, and the
        // bean is read here before onStart calls generateBusinessCard.
        setContentView(R.layout.activity_qr_viewer);

        btnSave = findViewById(R.id.btnSave);
        btnShare = findViewById(R.id.btnShare);
        loadingView = findViewById(R.id.loading_view);
        toolbar = findViewById(R.id.toolbar);
        widgetQRBCard = findViewById(R.id.widget_qrbcard);

        initUIDefaultSettings();
        initFromIntent(savedInstanceState);
        initViews();
    }


    @Override
    protected void onDestroy() {
        // Ends the load and share subscriptions and clears the share context that onResume sets
        // up.
        Util.disposable(loadingTask);
        Util.disposable(sharingTask);
        SocialShareDialog.clearShareContext(this);
        super.onDestroy();
    }


    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Android calls this after onStart, so the bean from the same bundle was already taken in
        // onCreateCustom and used; this only assigns it again.
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState && savedInstanceState.getSerializable("EXTRA_ACCOUNT_QR_CODE") instanceof AccountQRCodeBean) {
            qrCodeBean = (AccountQRCodeBean) savedInstanceState.getSerializable("EXTRA_ACCOUNT_QR_CODE");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set up on every resume and cleared only in onDestroy.
        SocialShareDialog.initShareContext(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved only when present, so a recreated activity can skip the network fetch.
        if (null != qrCodeBean) {
            outState.putSerializable("EXTRA_ACCOUNT_QR_CODE", qrCodeBean);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background; once detailsLoaded is true
        // that shows the spinner and re-shows the card after 500 ms.
        generateBusinessCard();
    }

    /**
     * Ignored while loading or when the context is invalid. The snapshot is saved by the widget,
     * success shows a note and failures are only printed. The statistics entry is logged as soon
     * as the save is requested, before it completes.
     */
    protected void saveLoopsCode() {

        if (isLoading() || isInvalidContext())
            return;

        widgetQRBCard.saveViewSnapshot(d -> {
            CoreApp.showNote(Util.getText(R.string.save_qrcode_success));
        }, Throwable::printStackTrace);

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14580).putParam("uid", Configs.GetUserId()));

    }


    /**
     * Requires the bean because the share dialog reads its share text and URL. The earlier
     * sharingTask is handed to Util.disposable before a new snapshot is taken.
     */
    protected void shareLoopsCode() {
        if (qrCodeBean == null || isLoading() || isInvalidContext()) {
            return;
        }
        Util.disposable(sharingTask);
        sharingTask = widgetQRBCard.getViewSnapshot().subscribe(d -> {
            // Reassigned to the dialog subscription once the snapshot arrives, so onDestroy
            // reaches the dialog step rather than the finished snapshot step.
            sharingTask = showSocialShareDialog(d)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shareType -> {
                        HashMap<String, String> messageMap = new HashMap<>();
                        // The chosen target's enum name, upper-cased, is sent as the type of the
                        // external-share analytics event.
                        messageMap.put("type", shareType.name().toUpperCase());
                        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.QR_CODE_SHARE_EXTERNAL, messageMap);
                    }, Throwable::printStackTrace);

        }, Throwable::printStackTrace);


        // Logged when sharing is requested, whether or not the snapshot or dialog later succeeds.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14581).putParam("uid", Configs.GetUserId()));

    }

}
