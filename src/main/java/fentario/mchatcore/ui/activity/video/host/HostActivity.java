/*
 * Runs the broadcaster's live screen and serves as the view half of HostContract, with
 * HostPresenterImpl driving it. onCreateCustom inflates the binding and reads the intent extras.
 * It builds every sub-view in initView, then creates the presenter and starts it through
 * onSystemReady. The presenter then reaches the sub-views through the getters and calls the layout
 * methods here to switch between game, goods, landscape and vertical arrangements. When
 * EXT_START_LOCATION is supplied, a circular reveal from that point plays on entry and in reverse
 * on a revealed finish. getResources returns a wrapper that retries formatted strings whose
 * arguments do not fit their conversions.
 */
package fentario.mchatcore.ui.activity.video.host;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.IllegalFormatConversionException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.LiveRoomChatBulletEvent;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.BaseCustomEnterAnimationActivity;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.subscription.view.LiveJoinNewMemberBroadcastViewIml;
import fentario.mchatcore.ui.activity.video.common.view.OperationView;
import fentario.mchatcore.ui.activity.video.host.chat.GoLiveChatContract;
import fentario.mchatcore.ui.activity.video.host.chat.GoLiveChatViewImpl;
import fentario.mchatcore.ui.activity.video.host.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.host.endPage.EndPageViewImpl;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.host.startPage.GoLiveFragment;
import fentario.mchatcore.ui.activity.video.host.startPage.StartPageContract;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.TinyWidgetContract;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.TinyWidgetViewImpl;
import fentario.mchatcore.ui.activity.video.host.top.TopLayerContract;
import fentario.mchatcore.ui.activity.video.host.top.TopLayerViewImpl;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.player.ZegoViewImpl;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketViewImpl;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpViewIml;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeViewIml;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyViewIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnViewIml;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.DragLayout;
import fentario.mchatcore.ui.widget.NewTipsView;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.HostLiveTinyWidgetBinding;

public class HostActivity extends BaseCustomEnterAnimationActivity implements HostContract.View {
    /**
     * Created in onCreateCustom only after initView has run, so it is null before then; onKeyDown
     * and onRequestPermissionsResult check for null before using it.
     */
    HostContract.Presenter mPresenter;
    /**
     * The savedInstanceState given to onCreateCustom, handed to mPresenter.start in onSystemReady;
     * it is null on a fresh launch.
     */
    Bundle bundle;
    private Context mContext;
    /**
     * Set only when the intent carries EXT_UPCOMING_BEAN; it goes to the start page fragment and
     * to the presenter.
     */
    UpcomingBean upcomingBean = null;
    boolean isOpenSchedule;
    /**
     * From EXT_LIVE_TYPE, defaulting to 1; the start page fragment, the tiny widget, the chat view
     * and the presenter all receive this same value.
     */
    private int liveType;
    /**
     * From EXT_GAME_ID, defaulting to 0 when the extra is absent; passed to the start page
     * fragment and to the presenter.
     */
    private int initGameId;
    private boolean isFullGameMode = false;
    private LiveLevelUpContract.View levelUpView;
    private RedPacketContract.View redPocketView;
    private RedPacketContract.View gameRedPocketView;
    private PrivateGiftNotifyContract.View privateGiftNotifyView;
    private NewUserWelcomeContract.View newUserWelcomeView;
    private LiveJoinNewMemberBroadcastContract.View memberJoinView;
    private ShareBtnContract.View shareBtnView;
    /**
     * Built on the first getResources call and returned on every later call.
     */
    Resources wrappedResources;
    private HostLiveTinyWidgetBinding tinyBinding;
    private ActivityBroadcasterBinding binding;

    /**
     * Reveal centre as x at index 0 and y at index 1, read from EXT_START_LOCATION. When it is
     * null there is no entry reveal, and finishWithRevealAnimation finishes at once.
     */
    private int[] location;

    /**
     * Created first in initView and destroyed in onDestroy after super.onDestroy.
     */
    ViewLiveContract.View anchorPublishView;

    TinyWidgetContract.View tinyWidgetView;
    GoLiveChatContract.View goLiveChatView;
    /**
     * Stays null in direct duo-live mode and after removeStartStageRelativeViews, so callers of
     * getStartPageView can receive null.
     */
    StartPageContract.View startPageView;
    TopLayerContract.View topView;
    EndPageContract.View endPageView;
    /**
     * Inflated from opStub on the first showOpActivityPage; until then it is null, which
     * isOpActivityShowing and closeOpActivity both check.
     */
    private OperationView operationView;
    @Override
    public void onSystemReady(){
        // Records in shared preferences that this user has visited a live room; the key is
        // suffixed with the user id, so each account keeps its own flag.
        SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_HAS_VISITED_LIVE_ROOM_" + Configs.GetUserId(), true);
        // The presenter starts with the saved state only after every sub-view from initView
        // exists.
        mPresenter.start(bundle);
        // The flag stays true until onDestroy sets it back to false.
        MaintainManager.getsInstance().setLivingOrWatchingLive(true);
        // The longest the server keeps the room open, for the end choice's hint.
        MaintainManager.getsInstance().fetchMaintainMaxDuration();
    }

    @Override
    public void setIsFullGameMode(boolean fullGameMode) {
        isFullGameMode = fullGameMode;
    }

    @Override
    public void setGameFloatVisible(boolean visible) {
        binding.floatingGameControl.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setGameContainerVisible(boolean visible, boolean forceAni) {
        // The wrapper's visibility before the change is kept, so the slide-in below plays only
        // when the wrapper goes from not visible to visible.
        View gameContainerWrapper = (View) getGameContainer().getParent();
        boolean gwLastVisible = gameContainerWrapper.getVisibility() == View.VISIBLE;
        getGameContainer().setVisibility(visible? View.VISIBLE : View.INVISIBLE);  // use an INVISIBLE placeholder so that to have stable layout
        gameContainerWrapper.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        // for some height product game, such as goods v2 mode, it's need to set action visible/invisible accordingly.
        binding.layoutGameActionInclude.layoutGameActions.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        // The slide needs all three conditions. For a wrapper 600 px tall, translationY runs from
        // 600 to 0 in 300 ms, so the game area rises from just below its own position.
        if (!gwLastVisible && visible && forceAni) {
            ObjectAnimator input = ObjectAnimator.ofFloat(gameContainerWrapper, "translationY", gameContainerWrapper.getHeight(), 0);
            input.setDuration(300);
            input.setStartDelay(0);
            input.start();
        }
    }

    @Override
    public ViewGroup getGameContainer() {
        // The parent of this view is the wrapper that setGameContainerVisible shows, hides and
        // slides.
        return binding.gameLayout.verticalGameContainer;
    }

    @Override
    protected String getMainTitle() {
        // No title text and no custom title view for this screen.
        return null;
    }
    @Override
    protected View getCustomTitle() {
        return null;
    }
    private void initView() {
        // The publish view is built and bound before every other sub-view and is the only one
        // bound through binding.getRoot().
        anchorPublishView = new ZegoViewImpl(1);
        anchorPublishView.bindView(binding.getRoot());
        /*direct Duolive*/
        if (LiveStateManager.getInstance().isDuoLiveDirect() == false) {
            ViewGroup startPageWrap = (ViewGroup) findViewById(R.id.start_page_wrap);
            // The wrapper is emptied before the fragment replace.
            startPageWrap.removeAllViews();
            GoLiveFragment goliveFrag = new GoLiveFragment();
                if (upcomingBean != null) {
                    goliveFrag.setUpcomingBean(upcomingBean);
                }
            goliveFrag.setLiveType(liveType);
                // Any exception from setGameId is printed and ignored, so the fragment is still
                // committed.
                try {
                    goliveFrag.setGameId(initGameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            startPageView = goliveFrag;
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            // The transaction runs asynchronously, so the fragment attaches after this method
            // returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.start_page_wrap, goliveFrag, "GoLive").commitAllowingStateLoss();
        }

        // Each widget is constructed with this activity and bound to binding.root. The presenter
        // reaches each one later through the matching getter.
        topView = new TopLayerViewImpl((this));
        topView.bindView(binding.root);
        tinyWidgetView = new TinyWidgetViewImpl(this, binding, liveType);
        tinyWidgetView.bindView(binding.root);
        endPageView = new EndPageViewImpl(this, "", "", "");
        endPageView.bindView(binding.root);
        goLiveChatView = new GoLiveChatViewImpl(this, liveType);
        goLiveChatView.bindView(binding.root);
        memberJoinView = new LiveJoinNewMemberBroadcastViewIml(this,1);
        memberJoinView.bindView(binding.root);
        shareBtnView = new ShareBtnViewIml(this,1);
        shareBtnView.bindView(binding.root);
        levelUpView = new LiveLevelUpViewIml(this,1);
        levelUpView.bindView(binding.root);
        newUserWelcomeView = new NewUserWelcomeViewIml(this,1);
        newUserWelcomeView.bindView(binding.root);
        privateGiftNotifyView = new PrivateGiftNotifyViewIml(this,1);
        privateGiftNotifyView.bindView(binding.root);
        // Two separate red packet views come from different factory methods; getRedPacketView and
        // getGameRedPacketView return them respectively.
        redPocketView = RedPacketViewImpl.CreateRedPacket(this,1);
        redPocketView.bindView(binding.root);
        gameRedPocketView = RedPacketViewImpl.CreateRedPacketInGame(this,1);
        gameRedPocketView.bindView(binding.root);

        // Sets the game container and action paddings for the current mode. It reads mContext,
        // which onCreateCustom assigns before calling initView.
        updateGameView();
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // Clears the permission-granting flag as the screen opens.
        HomeDataManager.getIns().setGrantingPermission(false);
        binding = ActivityBroadcasterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The tiny widget binding is attached to the tinyWrap view already inflated inside the
        // main binding.
        tinyBinding = HostLiveTinyWidgetBinding.bind(binding.tinyWrap);
        clearLightStatusBar();
        StatusBarUtil.fullScreenUI(this);
        mContext = this;
        bundle = savedInstanceState;
        // The keep-screen flag is switched off again in onDestroy.
        setKeepScreenStatus(true);
        Intent intent = getIntent();
        initGameId = getIntent().getIntExtra("EXT_GAME_ID", 0);
        // isOpenSchedule is read only alongside an upcoming bean; otherwise it keeps its default
        // of false.
        if(intent.hasExtra("EXT_UPCOMING_BEAN")){
            upcomingBean = (UpcomingBean) intent.getSerializableExtra("EXT_UPCOMING_BEAN");
            isOpenSchedule = intent.getBooleanExtra("EXT_IS_OPEN_SCHEDULE", false);
        }
        liveType = intent.getIntExtra("EXT_LIVE_TYPE", 1);

        // initView runs before the presenter exists, so every getter already returns a built view
        // when mPresenter.start runs in onSystemReady.
        initView();

        // The map stays empty when EXT_EXTRA_INFO is absent or not a Map. Any exception while
        // copying is swallowed, leaving whatever entries were added so far.
        HashMap<String, String> extra = new HashMap<>();
        try {
            if (intent.getSerializableExtra("EXT_EXTRA_INFO") instanceof Map) {
                extra.putAll((Map<String, String>) intent.getSerializableExtra("EXT_EXTRA_INFO"));
            }
        } catch (Exception e) {}
        // The activity is passed both as the context and as the contract view, together with the
        // lifecycle providers and the intent values read above.
        mPresenter = new HostPresenterImpl(this, this, getScreenLifecycleProvider(), lifecycle(), upcomingBean,isOpenSchedule, getActivityLifecycleProvider(), liveType, initGameId, extra);
        // Called directly after construction, so the presenter starts inside onCreateCustom.
        onSystemReady();
        // The share dialog holds this activity as its context until onDestroy clears it.
        SocialShareDialog.initShareContext(this);
        // Runs last, after the content and every sub-view are set up.
        enableTransition();
    }

    private void enableTransition() {
        location = getIntent().getIntArrayExtra("EXT_START_LOCATION");
        if (location == null) {
            return;
        }
        // Posted so the root has been laid out and has a size, because the reveal radius is
        // computed from its width and height. The attached check is needed because a circular
        // reveal cannot start on a view that is detached from its window.
        binding.root.post(() -> {
            if (ViewCompat.isAttachedToWindow(binding.root)) {
                createRevealAnimator(false, location[0], location[1]).start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first, then the base activity, then the share dialog.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareDialog.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public StartPageContract.View getStartPageView() {
        return startPageView;
    }

    @Override
    public ViewLiveContract.View getAnchorPublishView(){ return anchorPublishView;}

    @Override
    public PrivateGiftNotifyContract.View getPrivateGiftNotifyView() {
        return privateGiftNotifyView;
    }

    @Override
    public NewUserWelcomeContract.View getNewUserWelcomeView(){ return newUserWelcomeView;}

    @Override
    public LiveJoinNewMemberBroadcastContract.View getJoinMemberView(){ return memberJoinView;}

    @Override
    public BallPulseLoadingView getGameLoadingLayout() {
        return binding.gameLayout.gameLoadingBall;
    }

    @Override
    public View getGameLoadingLayoutNew() {
        return binding.gameLayout.layoutGameLoadingView.getRoot();
    }

    @Override
    public RedPacketContract.View getRedPacketView() {
        return redPocketView;
    }

    @Override
    public RedPacketContract.View getGameRedPacketView(){
        return gameRedPocketView;
    }

    @Override
    protected void onDestroy() {
        // Undoes the keep-screen and share-context setup made in onCreateCustom.
        setKeepScreenStatus(false);
        SocialShareDialog.clearShareContext(this);
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] host destory");
        super.onDestroy();
        MaintainManager.getsInstance().setLivingOrWatchingLive(false);
        // The publish view is destroyed after super.onDestroy and after the living flag is
        // cleared.
        anchorPublishView.destroy();
    }

    @Override
    public void finish() {
        // The presenter's own finish runs before the activity finishes. instanceof is false for a
        // null presenter, so an activity without a presenter still finishes.
        if (mPresenter instanceof HostPresenterImpl) {
            ((HostPresenterImpl) mPresenter).finish();
        }
        super.finish();
    }

    @Override
    public void finishWithRevealAnimation() {
        // With a start location, the reveal shrinks back to the entry point and the listener
        // finishes the activity when it ends; without one, the activity finishes at once.
        if (location != null) {
            Animator anim = createRevealAnimator(true, location[0], location[1]);
            anim.start();
            anim.addListener(animatorListener);
        } else {
            finish();
        }
    }

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            MoLog.w("HostActivity", "onAnimationEnd......");
            // If the activity is already finishing, the listener returns at once and finish is not
            // called again.
            if (HostActivity.this.isFinishing()) {
                return;
            }
            // The root is hidden before finish, so the screen stays empty once the reveal's clip
            // is removed at the end of the animation.
            binding.root.setVisibility(View.GONE);
            binding.root.clearAnimation();
            finish();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Animator createRevealAnimator(boolean hidden, int x, int y) {
        // The radius is the root's diagonal, large enough to cover the whole view from any point
        // inside it. For a 1080 by 1920 root, hypot gives about 2203 px.
        float finalRadius = (float) Math.hypot(binding.root.getHeight(), binding.root.getWidth());
        // hidden shrinks the circle from the full radius to 0, as used on exit; otherwise it grows
        // from 0 to full, as used on entry. Both run for 500 ms.
        float startRadius = hidden ? finalRadius : 0f;
        float endRadius = hidden ? 0f : finalRadius;
        Animator anim = ViewAnimationUtils.createCircularReveal(binding.root, x, y, startRadius, endRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI setup is reapplied each time the window regains focus, not when it loses
        // focus.
        if (hasFocus) {
            DeviceInfoUtil.setSystemUI(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key closes the operation page first
        if (keyCode == KeyEvent.KEYCODE_BACK && isOpActivityShowing()) {
            closeOpActivity();
            return true;
        }
        // After the operation page, the presenter gets the key. A true result consumes it;
        // otherwise the default handling runs.
        if (mPresenter != null && mPresenter.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isOpActivityShowing() {
        return operationView != null && operationView.isShowing();
    }

    private void closeOpActivity() {
        if (operationView != null) {
            operationView.goBackOrQuit();
        }
    }

    @Override
    public void showOpActivityPage(LiveBannerBean liveBannerBean) {
        if(liveBannerBean == null){
            return;
        }
        // A ViewStub leaves the hierarchy once inflated, so a non-null parent means it has not
        // been inflated yet. This makes the inflate happen only on the first call.
        if (binding.opStub != null && binding.opStub.getParent() != null) {
            binding.opStub.inflate();
            operationView = (OperationView) findViewById(R.id.operation_layout);
        }
        // Visibility is toggled and the banner loaded on every call, whether or not the stub was
        // inflated on this call.
        operationView.toggleViewVisibility();
        operationView.loadOpActivity(liveBannerBean);
        ApiCompatUtil.setImmersionAdapter(this, operationView);
    }

    @Override
    public void bindView(View contentView) {

    }

    @Override
    public void onShowReceiverSpecialGift(final GiftMsg giftMsg) {
        // Fetches the sender's avatar as a 46 dp square bitmap, and both paths pass the gift
        // amount to showBalls. On failure the bundled round profile drawable is decoded instead,
        // through the wrapped resources from getResources.
        FrescoProxy.fetchImage(this, giftMsg.getSenderAvatar(), Util.getPxFromDp(46), Util.getPxFromDp(46), new FrescoProxy.OnFetchImageListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                binding.layoutSpecialGift.showBalls(giftMsg.getGiftAmount(), bitmap);
            }

            @Override
            public void onFail() {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.profile_avatar_round);
                binding.layoutSpecialGift.showBalls(giftMsg.getGiftAmount(), bm);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter is notified after the base class, and only if it exists.
        if (mPresenter != null) {
            mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public LiveLevelUpContract.View getLiveLevelUpView(){
        return levelUpView;
    }

    @Override
    public ShareBtnContract.View getShareBtnView(){ return shareBtnView;}

    @Override
    public GoLiveChatContract.View getLiveChatView() {
        return goLiveChatView;
    }

    @Override
    public TopLayerContract.View getTopView() {
        return topView;
    }

    @Override
    public TinyWidgetContract.View getTinyWidgetView() {
        return tinyWidgetView;
    }

    @Override
    public EndPageContract.View getEndPageView() {
        return endPageView;
    }

    @Override
    public void initOrUninItSpecialGiftLayout(boolean isInit) {
        if (binding.layoutSpecialGift != null)
            binding.layoutSpecialGift.initOrUnInit(isInit);
    }

    @Override
    public void onShowSpecialGift(boolean needShow) {
        LiveStateManager.getInstance().isImmersionMode();
        if (binding.layoutSpecialGift != null)
            binding.layoutSpecialGift.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGameViewFullScreenClicked(boolean currentState) {
        // The button's selected state holds the full-screen state. The click handler in
        // updateGameActions passes the inverse, so an unselected button becomes selected and the
        // presenter receives true.
        binding.layoutGameActionInclude.imgToggleGameFullscreen.setSelected(currentState);
        mPresenter.setGameViewFullScreen(currentState);
    }

    @Override
    public void showGameViewFullScreenToggle(boolean show) {
        View btnToggleGameFullscreen = binding.layoutGameActionInclude.imgToggleGameFullscreen;
        if (btnToggleGameFullscreen != null) {
            btnToggleGameFullscreen.setVisibility(show? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLandMode() {
        // Hides the live view, the tiny widget, the chat and the full-screen gift layer;
        // setVerticalMode shows the same four views again.
        binding.liveViewContainer.setVisibility(View.GONE);
        binding.tinyWrap.setVisibility(View.GONE);
        binding.chatWrap.setVisibility(View.GONE);
        binding.fullScreenGiftLayoutInclude.fullScreenGiftLayout.setVisibility(View.GONE);
    }

    @Override
    public void setVerticalMode() {
        binding.liveViewContainer.setVisibility(View.VISIBLE);
        binding.tinyWrap.setVisibility(View.VISIBLE);
        binding.chatWrap.setVisibility(View.VISIBLE);
        binding.fullScreenGiftLayoutInclude.fullScreenGiftLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeStartStageRelativeViews() {
        FragmentManager sp = getSupportFragmentManager();
        // commitNow removes the fragment synchronously, before its wrapper view is taken out of
        // the root. On a second call, startPageView is null, instanceof is false and the fragment
        // removal is skipped.
        if (startPageView instanceof Fragment) {
            sp.beginTransaction().remove((Fragment) startPageView).commitNowAllowingStateLoss();
        }
        binding.root.removeView(binding.startPageWrap);
        startPageView = null;
    }

    @Override
    public void hideBottomBroadcastRelateViews() {
        // The top layer and end page are hidden. The tiny widget and chat stay shown, with only
        // the tiny widget's bottom part and the chat contents hidden.
        if (topView != null) {
            topView.hide();
        }
        if (tinyWidgetView != null) {
            tinyWidgetView.show();
            tinyWidgetView.hideBottom();
        }
        if (goLiveChatView != null) {
            goLiveChatView.show();
            goLiveChatView.hideChat();
        }
        if (endPageView != null) {
            endPageView.hide();
        }
    }

    @Override
    public void hideBroadcastRelateViews() {
        if (topView != null) {
            topView.hide();
        }
        if (tinyWidgetView != null) {
            tinyWidgetView.hide();
        }
        if (endPageView != null) {
            endPageView.hide();
        }
        if (goLiveChatView != null) {
            goLiveChatView.hide();
        }
    }

    @Override
    public void showBroadcastRelateViews() {
        // Unlike hideBroadcastRelateViews, this leaves the end page as it is.
        if (topView != null) {
            topView.show();
        }
        if (tinyWidgetView != null) {
            tinyWidgetView.show();
        }
        if (goLiveChatView != null) {
            goLiveChatView.show();
        }
    }

    @Override
    public void showTips(boolean isShow, String text){
        // Builds a guardian-type tip inside tipLayoutStub; isShow decides whether the tip is shown
        // or hidden.
        NewTipsView.builder()
            .activity(this)
            .text(text)
            .tipViewStub(binding.tipLayoutStub)
            .show(isShow)
            .type(NewTipsView.TYPE.GUARDIAN)
            .build()
            .handle();
    }

    @Override
    public void renderProductInfo(GameInfosBean gameBean) {
        // Acts only for one-dollar-buy games; any other bean, or null, leaves the product panel
        // untouched.
        if (gameBean != null && gameBean.isOneDollarBuy()) {
            int w = DeviceInfoUtil.getScreenWidth(mContext);
            int h = DeviceInfoUtil.getScreenHeight(mContext);
            int statusBarHeight = Util.safeStatusBarHeight(mContext);
            int navigationBarHeight = !DeviceInfoUtil.isUniqueDeviceShowingNavigator(mContext) ? 0 :DeviceInfoUtil.getNavigationBarHeight(mContext);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.tinyWidgetInclude.layoutProductAction.getRoot().getLayoutParams();
            // Places the panel's top 314 dp above the game area at the bottom of the screen. For
            // example, h 2340 minus status 80, game height 1200, 314 dp at density 3 (942) and nav
            // 0 gives a top margin of 118 px.
            int marginTop = h - statusBarHeight - LiveStateManager.getInstance().computeLiveGameV2Height(w,h) - Util.getPxFromDp(314) - navigationBarHeight;
            MoLog.e("renderProductInfo", "host " + marginTop);
            params.topMargin = marginTop;
            binding.tinyWidgetInclude.layoutProductAction.getRoot().setLayoutParams(params);
            FrescoProxy.displayImage(binding.tinyWidgetInclude.layoutProductAction.imgProduct, gameBean.getCommodityImg());
            binding.tinyWidgetInclude.layoutProductAction.tvStock.setText("" + gameBean.getStock());
            binding.tinyWidgetInclude.layoutProductAction.tvProductName.setText(gameBean.getCommodityName());
            // A click notifies the presenter and then calls diForProduct with 4 and 2.
            binding.tinyWidgetInclude.layoutProductAction.layoutProduct.setOnClickListener(v -> {
                mPresenter.productLick();
                mPresenter.diForProduct(4, 2);
            });
        }
    }

    @Override
    public void updateGameActions(GameInfosBean gameBean) {
        // LOAD ICON

        FrescoProxy.displayImage(binding.layoutGameActionInclude.imgGameAvatar1, gameBean.getIcon());
        // Both avatar slots show the same game icon.
        FrescoProxy.displayImage(binding.layoutGameActionInclude.imgGameAvatar2, gameBean.getIcon());

        // close button click listener
        UIUtil.bindClickOn(binding.layoutGameActionInclude.imgCloseGame, 500, TimeUnit.MILLISECONDS, v -> mPresenter.closeGameClick(1));

        // Mini game toggle button
        UIUtil.bindClickOn(binding.layoutGameActionInclude.imgToggleGamingMode, 500,
                TimeUnit.MILLISECONDS, v -> {
                    mPresenter.miniGameClick();
                    mPresenter.diForProduct(2, 2);
                });

        // self-define fullscreen button for game
        UIUtil.bindClickOn(binding.layoutGameActionInclude.imgToggleGameFullscreen, 500,
                TimeUnit.MILLISECONDS, v -> {
                    onGameViewFullScreenClicked(!binding.layoutGameActionInclude.imgToggleGameFullscreen.isSelected());
                    mPresenter.sendDIForGameFullScreen();
                });

        // init floating game
        binding.floatingGameControl.updateFloatActions(true, gameBean);
        binding.floatingGameControl.setFloatActionListener(new DragLayout.FloatActionListener() {
            @Override
            public void onCloseClick() {
                mPresenter.closeGameClick(2);
            }

            @Override
            public void onGameClick() {
                mPresenter.floatGameClick();
                mPresenter.diForProduct(3, 2);
            }
        });

        // Each branch sets all three views, so calling again with a different kind of game fully
        // switches the action bar between progress and close modes.
        if(gameBean.isOneDollarBuy()){
            binding.layoutGameActionInclude.imgGameAvatar1.setVisibility(View.GONE);
            binding.layoutGameActionInclude.layoutProgress.setVisibility(View.VISIBLE);
            binding.layoutGameActionInclude.imgCloseGame.setVisibility(View.GONE);
        }else{
            binding.layoutGameActionInclude.imgGameAvatar1.setVisibility(View.VISIBLE);
            binding.layoutGameActionInclude.layoutProgress.setVisibility(View.GONE);
            binding.layoutGameActionInclude.imgCloseGame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updatePurchaseProgress(BuyProductProgressBean buyProductProgressBean) {
        // Both the text and the bar come from ProductApiManager; the text is built from the bean's
        // current and maximum times.
        binding.layoutGameActionInclude.tvProgress.setText(ProductApiManager.getInstance().getShowProgress(buyProductProgressBean.getCurTime(), buyProductProgressBean.getMaxTime()));
        binding.layoutGameActionInclude.progressBuy.setProgress(ProductApiManager.getInstance().getProgress(buyProductProgressBean));
    }


    @Override
    public void updateGameView() {
        // set top padding of the game container and the game actions
        int w = DeviceInfoUtil.getScreenWidth(mContext);
        int h = DeviceInfoUtil.getScreenHeight(mContext);
        int statusBarHeight = Util.safeStatusBarHeight(mContext);
        int navigationBarHeight = !DeviceInfoUtil.isUniqueDeviceShowingNavigator(mContext) ? 0 :DeviceInfoUtil.getNavigationBarHeight(mContext);
       // Four layouts are chosen: goods v2, games v2, immersion, and the plain black layout. The
       // last one is also used outside gaming mode.
       if (LiveStateManager.getInstance().isGamingMode()){
           if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()){
               binding.gameLayout.verticalGameContainer.setBackgroundResource(R.drawable.bg_transparent);
               // The game area is aligned to the bottom. For h 2340, game height 1200, status 80
               // and nav 0, the container's top padding is 1060, and the actions sit 36 dp higher,
               // at 952 px for density 3.
               int marginTop = h - LiveStateManager.getInstance().computeLiveGameV2Height(w,h);
               marginTop -= statusBarHeight + navigationBarHeight;
               binding.gameLayout.verticalGameContainer.setPadding(0, marginTop,0,0);
               marginTop -= Util.getPxFromDp(36);
               binding.layoutGameActionInclude.layoutGameActions.setPadding(0, marginTop,0,0);
               LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode,true);
               // goods section
               binding.tinyWidgetInclude.layoutProductAction.getRoot().setVisibility(View.VISIBLE);
               binding.tinyWidgetInclude.layoutProductAction.layoutIcons.setVisibility(View.INVISIBLE);
               binding.tinyWidgetInclude.layoutProductAction.layoutProduct.setVisibility(View.VISIBLE);
           } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()){
               binding.gameLayout.verticalGameContainer.setBackgroundResource(R.drawable.bg_transparent);
               int marginTop = h - LiveStateManager.getInstance().computeLiveGameV2Height(w,h);
               marginTop -= statusBarHeight + navigationBarHeight;
               binding.gameLayout.verticalGameContainer.setPadding(0, marginTop,0,0);
               marginTop -= Util.getPxFromDp(36);
               binding.layoutGameActionInclude.layoutGameActions.setPadding(0, marginTop,0,0);
               LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode,true);
               // game section
               binding.tinyWidgetInclude.layoutProductAction.getRoot().setVisibility(View.VISIBLE);
               binding.tinyWidgetInclude.layoutProductAction.layoutIcons.setVisibility(View.INVISIBLE);
               binding.tinyWidgetInclude.layoutProductAction.layoutProduct.setVisibility(View.GONE);

           }else if (LiveStateManager.getInstance().isImmersionMode()){
               binding.gameLayout.verticalGameContainer.setBackgroundResource(R.drawable.bg_transparent);
               // The container starts 36 dp below the status bar, and the actions sit directly at
               // the status bar.
               int marginTop = statusBarHeight + Util.getPxFromDp(36);
               binding.gameLayout.verticalGameContainer.setPadding(0, marginTop,0,0);
               marginTop = statusBarHeight + Util.getPxFromDp(0);
               binding.layoutGameActionInclude.layoutGameActions.setPadding(0, marginTop,0,0);
               LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode,false);
               // init goods to hidden.
               binding.tinyWidgetInclude.layoutProductAction.getRoot().setVisibility(View.GONE);
           }else {
               // Black background; the container starts 86 dp below the status bar and the actions
               // 50 dp below it.
               binding.gameLayout.verticalGameContainer.setBackgroundColor(Util.getColor(R.color.Black));
               int marginTop = statusBarHeight + Util.getPxFromDp(86);
               binding.gameLayout.verticalGameContainer.setPadding(0, marginTop,0,0);
               marginTop = statusBarHeight + Util.getPxFromDp(50);
               binding.layoutGameActionInclude.layoutGameActions.setPadding(0, marginTop,0,0);
               LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode,false);
               // init goods to hidden
               binding.tinyWidgetInclude.layoutProductAction.getRoot().setVisibility(View.GONE);
           }
       } else {
           // Outside gaming mode, the same paddings, background and hidden goods panel are applied
           // as in the last gaming branch.
           binding.gameLayout.verticalGameContainer.setBackgroundColor(Util.getColor(R.color.Black));
           int marginTop = statusBarHeight + Util.getPxFromDp(86);
           binding.gameLayout.verticalGameContainer.setPadding(0, marginTop,0,0);
           marginTop = statusBarHeight + Util.getPxFromDp(50);
           binding.layoutGameActionInclude.layoutGameActions.setPadding(0, marginTop,0,0);
           LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode,false);
           // init goods to hidden
           binding.tinyWidgetInclude.layoutProductAction.getRoot().setVisibility(View.GONE);
       }
    }

    @Override
    public Resources getResources() {
        // Built once from the base resources; every later call returns the same wrapper.
        if (wrappedResources == null) {
            wrappedResources = wrapResourcesFixDateDialogCrash(super.getResources());
        }
        return wrappedResources;
    }

    /**
     * Wraps the given resources so that getString with format arguments survives a mismatched
     * conversion. If the format arguments do not fit a conversion in the string, for example a %d
     * given a String, String.format throws IllegalFormatConversionException. This wrapper catches
     * that, rewrites every occurrence of that conversion to %s, and formats again. The retry uses
     * the first locale of the current configuration (its single locale below API 24).
     */
    public Resources wrapResourcesFixDateDialogCrash(Resources res) {
        // on a mismatched format conversion, retry with the offending conversion replaced by %s
        return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            // Only the overload that takes format arguments is replaced; getString with an id
            // alone goes straight to the base resources.
            @Override
            public String getString(int id, Object... formatArgs) throws NotFoundException {
                try {
                    return super.getString(id, formatArgs);
                } catch (IllegalFormatConversionException ifce) {
                    // The raw pattern is fetched again without arguments so the failing conversion
                    // can be rewritten.
                    String pattern = super.getString(id);
                    String errorString = "%" + ifce.getConversion();
                    // Every occurrence is rewritten, including ones that did fit. For "Lv %d of
                    // %d" given a String then an Integer, both become %s; the Integer still prints
                    // as decimal. A mismatch in a different conversion during the retry is not
                    // caught here.
                    pattern = pattern.replaceAll(errorString, "%s");
                    return String.format(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getConfiguration().getLocales().get(0) : getConfiguration().locale, pattern, formatArgs);
                }
            }
        };
    }
}
