/*
 * Hosts the screen for watching a live room, built from a LiveBean and entry-source flags read
 * from the launching intent. Creation finishes at once if no bean is present; otherwise it binds
 * the view, builds the presenter around that view, the lifecycle providers and a lazily created
 * broadcast source, and starts playback through onSystemReady. Scroll gestures from
 * TouchEventHandle go to the view, while clicks, back presses, new intents, network recovery and
 * finishing go to the presenter. MaintainManager's watching flags are set true when playback
 * starts and false in onDestroy.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkChangeHandler;
import fentario.mchatcore.model.publicbroadcast.BroadcastDataSource;
import fentario.mchatcore.model.publicbroadcast.BroadcastSource;
import fentario.mchatcore.model.publicbroadcast.HasBroadcastSource;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.watcher.preview.OnGestureListener;
import fentario.mchatcore.ui.activity.video.watcher.preview.TouchEventHandle;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class WatcherActivity extends BaseActivity implements HasBroadcastSource, OnGestureListener {
    private View root;
    private LiveBean mVideoBean;
    private WatcherContract.View mWatcherView;
    private WatcherContract.Presenter mWatcherPresenter;
    /**
     * isFromSplash is read only by finish(); the other three flags are handed to the presenter at
     * construction.
     */
    private boolean isFromSplash = false,isFromHome,isFromPrivateInvite,isFromKol;
    private int preferenceType;
    private int liveTabType;
    private BroadcastSource broadcastSource;
    private NetworkChangeHandler networkHandler;
    private TouchEventHandle touchEventHandle;

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // Resets the HomeDataManager permission flag to false on each creation, before any early
        // return.
        HomeDataManager.getIns().setGrantingPermission(false);
        clearLightStatusBar();
        Intent intent = getIntent();
        if (intent.hasExtra("EXT_VIDEO_BEAN")) {
            mVideoBean = (LiveBean) intent.getSerializableExtra("EXT_VIDEO_BEAN");
        }
        isFromSplash = intent.getBooleanExtra("EXT_IS_FROM_SPLASH", false);
        String jumpFromType = intent.getStringExtra("EXT_FROM");
        // The null checks make a missing EXT_FROM leave all three flags false; a value of "kol"
        // sets only isFromKol.
        isFromHome = jumpFromType != null && jumpFromType.equals("home");
        isFromPrivateInvite = jumpFromType != null && jumpFromType.equals("invite");

        isFromKol = jumpFromType != null && jumpFromType.equals("kol");
        preferenceType = intent.getIntExtra("EXT_PREFERENCE_TYPE", 0);
        liveTabType = intent.getIntExtra("EXT_LIVE_TAB_TYPE", 0);
        String targetCountry = intent.getStringExtra("EXT_TARGET_COUNTRY");
        // The extras are read before this check, but a missing bean finishes before any layout or
        // presenter exists, so later callbacks must tolerate null fields.
        if (mVideoBean == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_watcher);
        root = findViewById(R.id.root);

        setKeepScreenStatus(true);

        // The lifecycle provider gets the same broadcast source instance that the presenter
        // receives below.
        getScreenLifecycleProvider().registerLifeCycleListener(getBroadcastSource());

        WatcherViewImpl watcherViewImpl = new WatcherViewImpl(this);
        mWatcherView = watcherViewImpl;
        // The view is bound to the root before the presenter is built, because the presenter takes
        // the view as a collaborator.
        mWatcherView.bindView(root);
        mWatcherPresenter = new WatcherPresenterImpl(this, isFromHome, isFromPrivateInvite, isFromKol, preferenceType, liveTabType, targetCountry, getScreenLifecycleProvider(),
                getActivityLifecycleProvider(), getBroadcastSource(), mWatcherView, lifecycle(), savedInstanceState);

        // Must follow the presenter constructor, since onSystemReady calls playVideo on it.
        onSystemReady();
        SocialShareDialog.initShareContext(this);
        touchEventHandle = new TouchEventHandle(this);
        touchEventHandle.setListener(this);

        // An empty room id sends the presenter to its end state after playVideo has already been
        // called with this bean.
        if (TextUtils.isEmpty(mVideoBean.getRoom_id())) {
            mWatcherPresenter.setToEnd();
        }
        networkHandler = new NetworkChangeHandler(this);
        networkHandler.init();
    }

    /**
     * Double-checked creation inside synchronized(this), so repeated calls return one shared
     * BroadcastDataSource.
     */
    @Override
    public BroadcastSource getBroadcastSource() {
        if (broadcastSource == null) {
            synchronized (this) {
                if (broadcastSource == null) {
                    broadcastSource = new BroadcastDataSource();
                }
            }
        }
        return broadcastSource;
    }

    @Override
    public void onSmoothScroll(boolean start) {
        mWatcherView.onSmoothScroll(start);
    }

    @Override
    public void onScroll(int dy, int state) {
        mWatcherView.onScroll(dy, state);
    }

    @Override
    public void onGestureClick() {
        mWatcherPresenter.onRootViewClick();
    }

    @Override
    public void onSystemReady() {
        // The key appends the current user id, so the visited flag is stored per user.
        SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_HAS_VISITED_LIVE_ROOM_" + Configs.GetUserId(), true);
        mWatcherPresenter.playVideo(mVideoBean, false);

        MaintainManager.getsInstance().setLivingOrWatchingLive(true);
        MaintainManager.getsInstance().setWatchingLive(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a bean are ignored and leave the current room playing.
        LiveBean videoBean = (LiveBean) intent.getSerializableExtra("EXT_VIDEO_BEAN");
        if (videoBean != null) {
            mVideoBean = videoBean;
            // Restore mode is set before playVideo, which is passed true here, unlike the false
            // passed from onSystemReady.
            mWatcherPresenter.setRestore(true);
            mWatcherPresenter.playVideo(videoBean, true);
            // A game is loaded only when the new bean carries game info.
            if (mVideoBean.getGameInfo() != null) {
                mWatcherPresenter.loadLiveGame(mVideoBean.getGameInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // networkHandler is still null when onCreateCustom finished early for a missing bean.
        if(null != networkHandler){
            networkHandler.uninit();
        }
        setKeepScreenStatus(false);
        super.onDestroy();
        SocialShareDialog.clearShareContext(this);
        MaintainManager.getsInstance().setLivingOrWatchingLive(false);
        MaintainManager.getsInstance().setWatchingLive(false);
    }

    @Override
    public void finish() {
        // A launch from splash opens the main page before this screen closes, so the user does not
        // leave the app.
        if (isFromSplash) {
            Navigator.openMainPage(this);
        }
        // The presenter is null when finish() runs from the missing-bean path in onCreateCustom.
        if (mWatcherPresenter != null) {
            mWatcherPresenter.onFinish();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether and how the page closes.
        mWatcherPresenter.closePage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is handled only by super.
        switch (requestCode) {
            // guest video permission request
            case 32866:
                handleGuestVideoPermissionsResult(permissions, grantResults);
                break;
            // audio live microphone permission request
            case 32883:
                handleAudioMicPermissionsResult(permissions, grantResults);
                break;
        }
    }

    private void handleGuestVideoPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        EventBus.getDefault().post(new EBGuestVideo.RequestPermissionResult(permissions, grantResults));
    }

    private void handleAudioMicPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        EventBus.getDefault().post(new EBAudioLive.RequestPermissionResult(permissions, grantResults));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareDialog.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onNetworkResume() {
        super.onNetworkResume();
        if(mWatcherPresenter != null) {
            mWatcherPresenter.onNetworkResume();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = touchEventHandle.onTouchEvent(event);
        // The non-short-circuit & always runs super.onTouchEvent, and returns true only when both
        // handlers return true.
        return handle & super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // System UI settings are applied again each time the window regains focus.
        if (hasFocus)
            DeviceInfoUtil.setSystemUI(this);
    }

    @Override
    public void onPreviewcancel() {
        // Cancelling the preview hides it through the view, with true as the argument.
        mWatcherView.onHidePreview(true);
    }
}
