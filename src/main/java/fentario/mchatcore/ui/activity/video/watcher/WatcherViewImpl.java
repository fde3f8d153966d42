/*
 * Drives the viewer side of a live room screen. It builds the chat layer, end page, player, red
 * packet, level-up, welcome, share and gift-notice sub-views, binds them all to one root view, and
 * hands them to the presenter through getters. The presenter pushes state in through the contract
 * methods: game-mode layout, the product card, special gift balls, the operation banner and
 * previews. Gestures on the preview layer and the special gift widget flow back out to the
 * presenter as callbacks. setPresenter and bindView must both run before the other methods, since
 * nearly all of them read binding or mPresenter.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding4.view.RxView;

import io.branch.referral.util.BranchEvent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.LiveRoomChatBulletEvent;
import fentario.mchatcore.net.websocket.opactivity.GifPic;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.subscription.view.LiveJoinNewMemberBroadcastViewIml;
import fentario.mchatcore.ui.activity.subscription.view.SpecialGiftIconView;
import fentario.mchatcore.ui.activity.video.common.view.OperationView;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.player.ZegoViewImpl;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketViewImpl;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerView;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageViewImpl;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpViewIml;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeView;
import fentario.mchatcore.ui.activity.video.watcher.preview.PreviewGuideLayout;
import fentario.mchatcore.ui.activity.video.watcher.preview.PreviewListener;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeViewIml;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyViewIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnViewIml;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.webview.EncodingUtil;
import fentario.mchatcore.ui.widget.DragLayout;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityWatcherBinding;

/**
 * Acts as the contract's view and also as the preview layer's listener and the special gift
 * widget's callback target. One object therefore takes commands from the presenter and forwards
 * gestures back to it.
 */
public class WatcherViewImpl implements WatcherContract.View, PreviewListener, SpecialGiftIconView.SpecialGiftInterface {
  /**
   * Stays null until bindView runs, so any method that touches a widget must not be called before
   * binding.
   */
  private ActivityWatcherBinding binding;
  private OperationView operationView;
  private Context context;
  private WatcherContract.Presenter mPresenter;
  /**
   * Holds the x and y center of the closing circular reveal, read as location[0] and location[1]
   * by finishWithRevealAnimation.
   */
  private int[] location = new int[2];
  private ChatLayerContract.View chatLayerView;
  private EndPageContract.View endPageView;
  private ViewLiveContract.View zegoView;
  private LiveJoinNewMemberBroadcastContract.View memberJoinView;
  private NewUserWelcomeContract.View newUserWelcomeView;
  private ShareBtnContract.View shareBtnView;
  private LiveLevelUpContract.View levelUpView;
  private LevelUpEffectUpgradeContract.View levelUpEffectUpgradeContractView;
  private PrivateGiftNotifyContract.View privateGiftNotifyView;
  private RedPacketContract.View redPocketView;
  /**
   * These three animator handles are only ever cancelled and dropped by clearAnimation, and only
   * when they are still running.
   */
  private ValueAnimator valueAnimator;
  private ObjectAnimator objectAnimator;
  private AnimatorSet animatorSet;
  /**
   * A single shake instance, shared by onRootViewAnimationStart to start it and onLongClickCancel
   * to clear it from contentLayout.
   */
  private CustomAnimation customAnimation;
  /**
   * Built once in bindView. Until then it is null, which showPreviewGuide and hidePreviewGuide
   * both check for.
   */
  private Dialog previewGuideDialog;

  @Override
  public void setPresenter(WatcherContract.Presenter presenter) {
    // Stored only. The click lambdas bound in bindView read this field when the click happens, so
    // a presenter set after binding is still the one they reach.
    mPresenter = presenter;
  }

  /**
   * The context must be an Activity, because it is cast to Activity for the end page, the red
   * packet view and several later calls, and a plain Context would throw ClassCastException.
   */
  public WatcherViewImpl(Context context) {
    this.context = context;
    // Every sub-view is created up front and bound later in bindView. The getters below therefore
    // return usable objects even before binding.
    chatLayerView = new ChatLayerView(context);
    // Special gift long-click and free-gift callbacks from the chat layer come back into this
    // class through SpecialGiftInterface.
    chatLayerView.setSpecialGiftInterface(this);
    endPageView = new EndPageViewImpl((Activity) context);
    zegoView = new ZegoViewImpl(2);
    memberJoinView = new LiveJoinNewMemberBroadcastViewIml(context, 2);
    newUserWelcomeView = new NewUserWelcomeViewIml(context, 2);
    shareBtnView = new ShareBtnViewIml(context, 2);
    levelUpView = new LiveLevelUpViewIml(context, 2);
    levelUpEffectUpgradeContractView = new LevelUpEffectUpgradeView(context);
    privateGiftNotifyView = new PrivateGiftNotifyViewIml(context, 2);
    redPocketView = RedPacketViewImpl.CreateRedPacket((Activity) context, 2);
    customAnimation = new CustomAnimation();
    // The duration and the infinite repeat count make the shake in onRootViewAnimationStart loop
    // until onLongClickCancel clears it from contentLayout.
    customAnimation.setDuration(300);
    customAnimation.setRepeatCount(Animation.INFINITE);
  }

  /**
   * Each animator is cancelled and nulled only if it exists and is running. A finished animator
   * keeps its reference, and a null one is skipped without error.
   */
  private void clearAnimation() {
    if (objectAnimator != null && objectAnimator.isRunning()) {
      objectAnimator.cancel();
      objectAnimator = null;
    }
    if (valueAnimator != null && valueAnimator.isRunning()) {
      valueAnimator.cancel();
      valueAnimator = null;
    }

    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.cancel();
      animatorSet = null;
    }
  }

  @Override
  public void bindView(View rootView) {
    // Binding comes first, because every later line, including updateGameView at the end, reads
    // widgets through it.
    binding = ActivityWatcherBinding.bind(rootView);
    StatusBarUtil.fullScreenUI((Activity) context);

    // Each sub-view looks up its own widgets inside the same root view, so this must follow the
    // root being inflated and attached.
    chatLayerView.bindView(rootView);
    endPageView.bindView(rootView);
    zegoView.bindView(rootView);
    // Registers this object so that preview scroll, animation-end and failure events arrive at
    // onScroll, onPreviewAnimEnd and the other PreviewListener methods.
    binding.activityWatcherChatLayout.preview.setPreviewListener(this);

    memberJoinView.bindView(rootView);
    newUserWelcomeView.bindView(rootView);
    shareBtnView.bindView(rootView);
    levelUpView.bindView(rootView);
    privateGiftNotifyView.bindView(rootView);
    redPocketView.bindView(binding.getRoot());
    // Applies the initial game and product layout for whatever mode LiveStateManager reports at
    // bind time.
    updateGameView();

    // Both the input bar close icon and the top close layout route to the same presenter closePage
    // call.
    UIUtil.bindClickOn(binding.activityWatcherChatLayout.inputActionLayout.inputNormalCloseIcon, v -> mPresenter.closePage());
    UIUtil.bindClickOn(binding.closeLayout, v -> mPresenter.closePage());

    // The guide layout fills a full-screen dialog, and tapping anywhere on it dismisses it through
    // hidePreviewGuide.
    PreviewGuideLayout previewGuideLayout = new PreviewGuideLayout(context);
    previewGuideDialog = new Dialog(context, R.style.dialog_fullscreen);
    previewGuideDialog.setContentView(previewGuideLayout);
    UIUtil.bindClickOn(previewGuideLayout, v -> hidePreviewGuide());

    UIUtil.bindClickOn(binding.activityWatcherChatLayout.inputActionLayout.imgLuckyGameCenter, v -> mPresenter.onLuckyGameCenterClick());
  }

  @Override
  public void closeOpActivityPage() {
    // operationView is only set once the operation page has been inflated in showOpActivityPage.
    // Before that this call does nothing.
    if (operationView != null) {
      operationView.goBackOrQuit();
    }
  }

  /**
   * Builds a circular reveal on the root view. With hide true it shrinks from the full radius to
   * 0; with hide false it grows from 0 to the full radius, in both cases over 500 ms with
   * ease-in-out.
   */
  public Animator createRevealAnimator(boolean hide, int centerX, int centerY) {
    // The radius is the root's diagonal, so the circle covers every corner from any center. For
    // example, a 1080×1920 root gives hypot(1920, 1080), about 2202.9 px.
    float radius = (float) Math.hypot(binding.getRoot().getHeight(), binding.getRoot().getWidth());
    float startRadius = hide ? radius : 0f;
    float endRadius = hide ? 0f : radius;

    Animator anim = ViewAnimationUtils.createCircularReveal(binding.getRoot(), centerX, centerY, startRadius, endRadius);
    anim.setDuration(500);
    anim.setInterpolator(new AccelerateDecelerateInterpolator());

    return anim;
  }

  @Override
  public void destroy() {
    // Cancels this class's own animators first and then tears down the two sub-views that own
    // longer-lived resources. The other sub-views are not destroyed here.
    clearAnimation();
    chatLayerView.destroy();
    endPageView.destroy();
  }

  @Override
  public void finishWithRevealAnimation() {
    // Devices that support the reveal get a shrinking circle, and the activity finishes in
    // animatorListener.onAnimationEnd. Other devices finish at once.
    if (ApiCompatUtil.supportRevealAnimation()) {
      Animator anim = createRevealAnimator(true, location[0], location[1]);
      anim.start();
      anim.addListener(animatorListener);
    } else {
      ((Activity) context).finish();
    }
  }

  @Override
  public void forceCloseOpActivityPage() {
    if (operationView != null) {
      // Unlike closeOpActivityPage, which lets the page go back or quit, this hides the page
      // outright without any navigation.
      operationView.setVisibility(View.GONE);
    }
  }

  /**
   * The getters return the instances built in the constructor. The shown code never reassigns
   * them, so callers always get the same objects.
   */
  @Override
  public ChatLayerContract.View getChatLayerView() {
    return chatLayerView;
  }

  @Override
  public EndPageContract.View getEndPageView() {
    return endPageView;
  }

  @Override
  public ViewGroup getGameContainer() {
    // The vertical game container is where the presenter attaches the game view. updateGameView
    // and setGameControllerVisible adjust its padding and visibility.
    return binding.gameLayout.verticalGameContainer;
  }

  @Override
  public View getGameLoadingViewNew() {
    return binding.gameLayout.layoutGameLoadingView.getRoot();
  }

  @Override
  public LiveJoinNewMemberBroadcastContract.View getJoinMemberView() {
    return memberJoinView;
  }

  @Override
  public LevelUpEffectUpgradeContract.View getLevelUpEffectUpgradeContractView() {
    return levelUpEffectUpgradeContractView;
  }

  @Override
  public LiveLevelUpContract.View getLiveLevelUpView() {
    return levelUpView;
  }

  @Override
  public NewUserWelcomeContract.View getNewUserWelcomeView() {
    return newUserWelcomeView;
  }

  @Override
  public PrivateGiftNotifyContract.View getPrivateGiftView() {
    return privateGiftNotifyView;
  }

  @Override
  public RedPacketContract.View getRedPacketView() {
    return redPocketView;
  }

  @Override
  public ShareBtnContract.View getShareBtnView() {
    return shareBtnView;
  }

  @Override
  public ViewLiveContract.View getZegoView() {
    return zegoView;
  }

  @Override
  public void hidePreviewGuide() {
    // Checks that the activity is alive before touching the dialog, and skips the dismiss when the
    // dialog is null or not showing.
    if (mPresenter.isActivityAlive()) {
      if (previewGuideDialog != null && previewGuideDialog.isShowing()) {
        previewGuideDialog.dismiss();
      }
    }
  }

  @Override
  public void initOrUnInitSpecialGiftLayout(boolean isInit) {
    // The special gift layout is only told to init or uninit when the binding exposes it.
    if (binding.activityWatcherChatLayout.layoutSpecialGift != null)
      binding.activityWatcherChatLayout.layoutSpecialGift.initOrUnInit(isInit);
  }

  @Override
  public void initSpecialClubInfo(ClubInfo clubInfo) {
    chatLayerView.initSpecialClubInfo(clubInfo);
  }

  @Override
  public boolean isOpActivityPageShowing() {

    // Reports false until the operation page has been inflated at least once.
    return operationView != null && operationView.isShowing();
  }

  /**
   * Attached to the closing reveal. Only the end callback acts: it hides the root and finishes the
   * activity.
   */
  private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator arg0) {
      MoLog.w("HostActivity", "onAnimationEnd......");
      // Returns early when the context is gone or the activity is already finishing, so finish is
      // not requested twice.
      if (context == null || ((Activity) context).isFinishing()) {
        return;
      }
      // The root is hidden before finish, so the fully shrunk reveal does not show the content
      // again while the activity closes.
      binding.getRoot().setVisibility(View.GONE);
      binding.getRoot().clearAnimation();
      ((Activity) context).finish();
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }

  };

  @Override
  public void onGameViewFullScreenClicked(boolean isFullScreen) {
    // The toggle's selected state mirrors full screen. The presenter is told only when the toggle
    // exists in the layout.
    if (binding.layoutGameAction.imgToggleGameFullscreen == null) return;
    binding.layoutGameAction.imgToggleGameFullscreen.setSelected(isFullScreen);
    mPresenter.setGameViewFullScreen(isFullScreen);
  }

  @Override
  public void onHidePreview(boolean isPre) {
    // The preview layer is told the scroll has completed; isPre tells it which direction it was,
    // previous or next.
    if (binding.activityWatcherChatLayout.preview != null) {
      binding.activityWatcherChatLayout.preview.onCompleteScroll(isPre);
    }
  }

  @Override
  public void onLongClickCancel() {
    // Long-click handling only runs when the presenter has a small avatar. Cancelling stops the
    // shake on contentLayout and resets the special gift widget.
    if (mPresenter.getSmallAvatar() == null) return;
    binding.contentLayout.clearAnimation();
    binding.activityWatcherChatLayout.layoutSpecialGift.longClickCancel();
  }

  @Override
  public void onLongClickStart() {
    if (mPresenter.getSmallAvatar() == null) return;
    // The same avatar gate applies, and the avatar is passed on to the widget's long-click start.
    binding.activityWatcherChatLayout.layoutSpecialGift.longClickStart(mPresenter.getSmallAvatar());
  }

  @Override
  public void onPreviewAnimEnd(LiveBean liveBean) {

    // Returns without playing when the context is gone, the activity is finishing or the preview
    // produced no room.
    if (context == null || ((Activity) context).isFinishing() || liveBean == null) {
      return;
    }
    MoLog.w("WatcherViewImpl", "onPreviewAnimEnd live:" + liveBean.getHostId());

    // Starts playback of the room the preview settled on, with false as the second argument.
    mPresenter.playVideo(liveBean, false);
    if (liveBean.getUser() != null) {
      // A statistics entry is logged only when the room has a user. flag is 2 for a ladies live,
      // otherwise 1 for autoplay and 0 for neither, and f is always "slide" since this path comes
      // from a preview swipe.
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14)
        .putParam("host", liveBean.getUser().getId()).putParam("sid", liveBean.getSession_id()).putParam("room_type", liveBean.getRoomType()).putParam("status", liveBean.getRedPacketStatus()).putParam("sticker", liveBean.getTopicId())
        .putParam("flag", liveBean.isLadiesLive() ? 2 : (liveBean.isAutoplay() ? 1 : 0))
        .putParam("f", "slide"));
    }
  }

  @Override
  public void onPreviewFail() {
    if (binding.activityWatcherChatLayout.preview != null) {
      binding.activityWatcherChatLayout.preview.onPreviewFail();
    }
  }

  @Override
  public void onPreviewState(boolean isPre) {
    // Passes the preview state straight to the presenter without touching any widget.
    mPresenter.onPreviewStateChange(isPre);
  }

  @Override
  public void onRootViewAnimationStart() {
    if (mPresenter.getSmallAvatar() == null) return;
    // The shake repeats indefinitely at 300 ms a cycle until onLongClickCancel clears it. It only
    // starts when a small avatar is present.
    binding.contentLayout.startAnimation(customAnimation);
  }

  @Override
  public void onScroll(int velocityX, int velocityY) {
    // When the presenter intercepts flings, the scroll is dropped entirely and the preview does
    // not move.
    if (mPresenter.interceptGestureFling()) return;
    // The presenter hears the fling direction (true when velocityX < 0) only while the preview
    // reports it has not yet scrolled. The scroll is then applied to the preview in every case.
    if (!binding.activityWatcherChatLayout.preview.isScrolled())
      mPresenter.onGestureFling(velocityX < 0);
    binding.activityWatcherChatLayout.preview.scroll(velocityX, velocityY);
  }

  @Override
  public void onSendFreeSpecialGift() {
    //更新聊天区域的免费球个数
    if (binding.activityWatcherChatLayout.layoutSpecialGift != null) {
      // Copies the special gift widget's own free count into the chat layer, so the two displays
      // show the same number after a free gift is sent.
      chatLayerView.setSpecialGiftFreeCount(binding.activityWatcherChatLayout.layoutSpecialGift.getFreecount());
    }
  }

  @Override
  public void onShowHostMaintain(boolean isShowMaintain) {
    // The presenter is notified before any widget check, so it learns the maintenance state even
    // when the hint view is missing.
    mPresenter.notifyHostMaintainState(isShowMaintain);

    if (binding.activityWatcherChatLayout.tvMaintainHint != null) {
      // Immersion mode forces the hint invisible whatever isShowMaintain says, and returns before
      // the normal visibility rule.
      if (LiveStateManager.getInstance().isImmersionMode()){
        binding.activityWatcherChatLayout.tvMaintainHint.setVisibility(View.INVISIBLE);
        return;
      }
      binding.activityWatcherChatLayout.tvMaintainHint.setVisibility(isShowMaintain ? View.VISIBLE : View.INVISIBLE);
    }
  }


  @Override
  public void onShowReceiverSpecialGift(GiftMsg giftMsg) {

    // The sender avatar is fetched as a 46dp square.
    int resizeWidth = Util.getPxFromDp(46);
    int resizeHeight = Util.getPxFromDp(46);
    FrescoProxy.fetchImage(context
      , giftMsg.getSenderAvatar(), resizeWidth, resizeHeight, new FrescoProxy.OnFetchImageListener() {
        @Override
        public void onFail() {
          // If the fetch fails, the bundled round profile avatar is used. The gift-amount balls
          // are therefore shown on either path.
          Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_avatar_round);
          binding.activityWatcherChatLayout.layoutSpecialGift.showBalls(giftMsg.getGiftAmount(), bmp);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
          binding.activityWatcherChatLayout.layoutSpecialGift.showBalls(giftMsg.getGiftAmount(), bitmap);
        }
      });
  }

  @Override
  public void onShowSpecialGift(boolean isShowSpecialGift) {
    if (binding.activityWatcherChatLayout.layoutSpecialGift != null) {
      // GONE rather than INVISIBLE, so the hidden widget takes no layout space.
      binding.activityWatcherChatLayout.layoutSpecialGift.setVisibility(isShowSpecialGift ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onSmoothScroll(boolean velocityX) {
    // Same interception rule as onScroll. Otherwise the preview smooth-scrolls in the given
    // direction with false as its second flag.
    if (mPresenter.interceptGestureFling()) return;
    binding.activityWatcherChatLayout.preview.smoothScroll(velocityX, false);
  }

  @Override
  public void onUpdateFreeSpecialGiftCount(int freeCount) {
    if (binding.activityWatcherChatLayout.layoutSpecialGift != null) {
      // Both the widget and the chat layer receive the same count, and only when the widget
      // exists.
      binding.activityWatcherChatLayout.layoutSpecialGift.setFreecount(freeCount);
      chatLayerView.setSpecialGiftFreeCount(freeCount);
    }
  }

  @Override
  public void renderProductInfo(GameInfosBean gameInfosBean) {
    // The product card only applies to the goods V2 and games V2 room modes. In every other mode
    // the method returns without touching any view.
    if (!LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode() && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
      return;
    }

    int deviceWidth = DeviceInfoUtil.getScreenWidth(context);
    int deviceHeight = DeviceInfoUtil.getScreenHeight(context);
    int statusBarHeight = Util.safeStatusBarHeight(context);

    int bottomHeight =
      (!DeviceInfoUtil.isUniqueDeviceShowingNavigator(context)) ? 0 : DeviceInfoUtil.getNavigationBarHeight(context);
    // The card's top margin is the height left after the status bar, the game area, a fixed 314dp
    // block and any navigation bar. For example, with a 2000 px screen, a 60 px status bar, an 800
    // px game area, 314dp at 942 px and no navigation bar, the margin is 198 px.
    int computeChatHeight
      = deviceHeight
      - statusBarHeight
      - LiveStateManager.getInstance().computeLiveGameV2Height(deviceWidth, deviceHeight)
      - Util.getPxFromDp(314)
      - bottomHeight;

    // The cast assumes the card sits in a RelativeLayout. Its params are changed and then set back
    // so the new margin takes effect.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.activityWatcherChatLayout.layoutProductAction.getRoot().getLayoutParams();
    layoutParams.topMargin = computeChatHeight;
    binding.activityWatcherChatLayout.layoutProductAction.getRoot().setLayoutParams(layoutParams);

    FrescoProxy.displayImage(binding.activityWatcherChatLayout.layoutProductAction.imgProduct, gameInfosBean.getCommodityImg());
    // The stock number is turned into text by concatenation, so setText receives a string rather
    // than being read as a resource id.
    binding.activityWatcherChatLayout.layoutProductAction.tvStock.setText(gameInfosBean.getStock() + "");
    binding.activityWatcherChatLayout.layoutProductAction.tvProductName.setText(gameInfosBean.getCommodityName());
    // Each product control reports its own action to the presenter and then logs with its own code
    // through diForProduct. The listeners are replaced on every render.
    binding.activityWatcherChatLayout.layoutProductAction.layoutProduct.setOnClickListener((v) -> {
      mPresenter.productClick();
      mPresenter.diForProduct(4, 2);
    });
    binding.activityWatcherChatLayout.layoutProductAction.imgProductInformation.setOnClickListener((v) -> {
      mPresenter.onProductChatClick();
      mPresenter.diForProduct(11, 2);
    });
    binding.activityWatcherChatLayout.layoutProductAction.imgProductGift.setOnClickListener((v) -> {
      mPresenter.onProductGiftClick();
      mPresenter.diForProduct(12, 2);
    });
    binding.activityWatcherChatLayout.layoutProductAction.imgProductInvite.setOnClickListener((v) -> {
      mPresenter.onProductShareClick();
      mPresenter.diForProduct(13, 2);
    });
  }

  @Override
  public void setCloseButtonVisibility(boolean show) {
    // GONE removes the close icon from the input bar layout instead of leaving a gap.
    binding.activityWatcherChatLayout.inputActionLayout.inputNormalCloseIcon.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setGameControllerVisible(boolean visible) {
    // The game container and its direct parent are shown or hidden together, so neither keeps a
    // hidden child behind a visible frame.
    if (visible) {
      if (binding.gameLayout.verticalGameContainer != null) {
        binding.gameLayout.verticalGameContainer.setVisibility(View.VISIBLE);
        if (binding.gameLayout.verticalGameContainer.getParent() != null) {
          int visibility = ((View) binding.gameLayout.verticalGameContainer.getParent()).getVisibility();

          ((View) binding.gameLayout.verticalGameContainer.getParent()).setVisibility(View.VISIBLE);
        }
      }
    } else {
      if (binding.gameLayout.verticalGameContainer != null) {
        // INVISIBLE keeps the container's layout space, so showing it again does not shift the
        // surrounding views.
        binding.gameLayout.verticalGameContainer.setVisibility(View.INVISIBLE);
        if (binding.gameLayout.verticalGameContainer.getParent() != null) {
          int visibility = ((View) binding.gameLayout.verticalGameContainer.getParent()).getVisibility();

          ((View) binding.gameLayout.verticalGameContainer.getParent()).setVisibility(View.INVISIBLE);
        }
      }
    }
    // The action bar follows the same visible or invisible rule when it exists.
    if (binding.layoutGameAction.layoutGameActions != null) {
      binding.layoutGameAction.layoutGameActions.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public void setGameFloatVisible(boolean visible) {
    // INVISIBLE keeps the float view's space and position.
    binding.activityWatcherChatLayout.gameFloatView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void setLandMode() {

  }

  @Override
  public void setVerticalMode() {

  }

  @Override
  public void showFullScreenGame(boolean isFull) {

  }

  @Override
  public void showGameBanner(boolean show) {
    // GONE collapses the whole banner wrapper, unlike showGameOpEntrance, which only hides the
    // entrance image.
    binding.gameOpEntranceLayout.gameOpWrapper.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showGameOpEntrance(LiveBannerBean bean) {
    // A null bean clears the loaded image before hiding the entrance, so no stale banner appears
    // when it is shown again.
    if (bean == null) {
      FrescoProxy.clearImage(binding.gameOpEntranceLayout.gameOpEntrance);
      binding.gameOpEntranceLayout.gameOpEntrance.setVisibility(View.GONE);
      return;
    }
    binding.gameOpEntranceLayout.gameOpEntrance.setVisibility(View.VISIBLE);
    showOpImage(bean);
    // Each tap on the entrance opens the operation page for the bean given in this call.
    RxView.clicks(binding.gameOpEntranceLayout.gameOpEntrance)
      .subscribe(unit -> showOpActivityPage(bean));
  }

  @Override
  public void showGameViewFullScreenToggle(boolean show) {
    // When the toggle is absent from this layout, the call does nothing.
    if (binding.layoutGameAction.imgToggleGameFullscreen == null) return;
    binding.layoutGameAction.imgToggleGameFullscreen.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showNextPreview(LiveBean liveBean, boolean isPlaying) {

    // The in-live red packet banner is hidden before the next preview is shown, so it does not sit
    // over the incoming room.
    if (binding.activityWatcherChatLayout.preview != null) {
      binding.activityWatcherChatLayout.layoutRedPacketInlive.layoutRedPacket.setVisibility(View.GONE);
      binding.activityWatcherChatLayout.preview.showNextPreview(liveBean, isPlaying);
    }
  }

  /**
   * Runs only for open URLs containing the kolboard path. It reads the hostId and type query
   * values, URI-decodes them and logs a Branch event with the current user id.
   */
  private void parseKolPageToBranchToDI(LiveBannerBean liveBannerBean) {
    String openUrl = liveBannerBean.getOpenUrl();
    if (openUrl.contains("loops-faqs/kolboard")) {
      Uri loopsKolUrl = Uri.parse(openUrl);
      HashMap<String, String> kolHashMap = new HashMap<>();
      try {
        // The query string is split into kolHashMap; a key that is absent returns null from get.
        UrlUtil.splitQueryStringHash(loopsKolUrl, kolHashMap);

        String hostId = EncodingUtil.decodeURIComponent(kolHashMap.get("hostId"));
        String type = EncodingUtil.decodeURIComponent(kolHashMap.get("type"));

        // Each value is joined to "" before being added, so a null value is sent as the text
        // "null" rather than rejected.
        BranchEvent kolEvent = new BranchEvent("branch_kol_page").addCustomDataProperty("host_id", "" + hostId)
          .addCustomDataProperty("user_id", "" + Configs.GetUserId())
          .addCustomDataProperty("type", "" + type)
          .setCustomerEventAlias("branch_kol_page");
        kolEvent.logEvent(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void showOpActivityPage(LiveBannerBean opModel) {
    // A null model returns at once, before the page is inflated or toggled.
    if (opModel == null) {
      return;
    }
    // A ViewStub leaves its parent when inflated, so getParent() is non-null only on the first
    // call. Later calls skip inflation and reuse operationView.
    if (binding.opStub != null && binding.opStub.getParent() != null) {
      binding.opStub.inflate();
      operationView = ((Activity) context).findViewById(R.id.operation_layout);
      operationView.adapterOprationView();
    }
    // The visibility toggle comes before loading, and the immersion adapter and Branch logging run
    // after the page has its content.
    operationView.toggleViewVisibility();
    operationView.loadOpActivity(opModel);
    ApiCompatUtil.setImmersionAdapter(context, operationView);
    parseKolPageToBranchToDI(opModel);
  }

  @Override
  public void showOrHideBackgroundModeAction(boolean show) {
    // When the toggle is absent from this layout, the call does nothing.
    if (binding.layoutGameAction.imgToggleGamingMode == null) return;
    binding.layoutGameAction.imgToggleGamingMode.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showPrePreview(LiveBean liveBean, boolean isPlaying) {
    // Mirrors showNextPreview for the previous room: the red packet banner is hidden first.
    if (binding.activityWatcherChatLayout.preview != null) {
      binding.activityWatcherChatLayout.layoutRedPacketInlive.layoutRedPacket.setVisibility(View.GONE);
      binding.activityWatcherChatLayout.preview.showPrePreview(liveBean, isPlaying);
    }
  }

  @Override
  public void showPreviewGuide() {
    // The guide dialog is shown only while the activity is alive and after bindView has built it.
    if (mPresenter.isActivityAlive()) {
      if (previewGuideDialog != null) {
        previewGuideDialog.show();
      }
    }
  }

  private void showOpImage(LiveBannerBean opModel) {
    // A GIF banner plays its animated URL and returns. If the GIF data is missing, nothing is
    // loaded; otherwise the static picture URL is shown.
    if (opModel.isGifBanner()) {
      GifPic gifPic = opModel.getGifPic();
      if (gifPic != null) {
        FrescoProxy.autoPlayAnimation(binding.gameOpEntranceLayout.gameOpEntrance, gifPic.getUrl());
      }
      return;
    }
    FrescoProxy.displayImage(binding.gameOpEntranceLayout.gameOpEntrance, opModel.getPicUrl());
  }

  @Override
  public void updateCloseBtnLoading(boolean show) {
    // The icon is disabled and switched to the pressed image. No shown method re-enables it
    // afterwards.
    binding.activityWatcherChatLayout.inputActionLayout.inputNormalCloseIcon.setEnabled(false);
    binding.activityWatcherChatLayout.inputActionLayout.inputNormalCloseIcon.setImageResource(R.drawable.bt_live_exit_pressed);
  }

  @Override
  public void updateGameActions(GameInfosBean gameInfosBean) {
    // Both avatar slots show the same game icon. Which one stays visible depends on the
    // one-dollar-buy branch at the end of the method.
    FrescoProxy.displayImage(binding.layoutGameAction.imgGameAvatar1, gameInfosBean.getIcon());
    FrescoProxy.displayImage(binding.layoutGameAction.imgGameAvatar2, gameInfosBean.getIcon());

    binding.layoutGameAction.imgCloseGame.setVisibility(View.GONE);

    // Both toggles are bound with a 500 ms interval. The mode toggle asks the presenter for room
    // mode 2 and logs its action codes.
    UIUtil.bindClickOn(binding.layoutGameAction.imgToggleGamingMode, 500, TimeUnit.MILLISECONDS, v -> {
      mPresenter.setRoomMode(2);
      mPresenter.onGameActionsDI(1);
      mPresenter.diForProduct(2, 2);
    });
    UIUtil.bindClickOn(binding.layoutGameAction.imgToggleGameFullscreen, 500, TimeUnit.MILLISECONDS, v -> {
      // The toggle flips its own selected state, so each tap alternates between full screen and
      // normal before the presenter logs it.
      onGameViewFullScreenClicked(!binding.layoutGameAction.imgToggleGameFullscreen.isSelected());
      mPresenter.sendDIForGameFullScreen();
    });

    // The float view is refreshed for this game, and its listener is replaced on every call.
    binding.activityWatcherChatLayout.gameFloatView.updateFloatActions(false, gameInfosBean);
    binding.activityWatcherChatLayout.gameFloatView.setFloatActionListener(new DragLayout.FloatActionListener() {

      @Override
      public void onCloseClick() {
        // Closing the float view only hides it, keeping its space, and logs the close.
        binding.activityWatcherChatLayout.gameFloatView.setVisibility(View.INVISIBLE);
        mPresenter.onGameActionsDI(3);
      }

      @Override
      public void onGameClick() {
        // The click is logged first, and SVIP games also get the VIP log, before the permission
        // check.
        mPresenter.onGameActionsDI(2);
        if (gameInfosBean.isSvipGame()) {
          mPresenter.onVIPGameClickDI(gameInfosBean.getRealGameId());
        }
        // For an SVIP game the user is not allowed to play, a hint dialog opens and the room mode
        // stays as it was. Any other game switches to room mode 3.
        if (gameInfosBean.isSvipGame() && !UserManager.getInstance().getUser().isAllowSVIPGame()) {
          new SvipGameHintDialog(context).show();
          return;
        }
        mPresenter.setRoomMode(3);
        mPresenter.diForProduct(3, 2);
      }
    });

    // One-dollar-buy games swap the first avatar for the purchase progress bar. Other games show
    // the avatar and hide the progress.
    if (gameInfosBean.isOneDollarBuy()) {
      binding.layoutGameAction.imgGameAvatar1.setVisibility(View.GONE);
      binding.layoutGameAction.layoutProgress.setVisibility(View.VISIBLE);
    } else {
      binding.layoutGameAction.imgGameAvatar1.setVisibility(View.VISIBLE);
      binding.layoutGameAction.layoutProgress.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateGameView() {
    // Screen size, status bar and navigation bar heights are read once. Each mode branch then sets
    // the game container padding, the action bar padding, the chat bullets and the product card
    // from them.
    int deviceWidth = DeviceInfoUtil.getScreenWidth(context);
    int deviceHeight = DeviceInfoUtil.getScreenHeight(context);
    int statusBarHeight = Util.safeStatusBarHeight(context);

    //底部导航栏高度
    int bottomHeight =
      (!DeviceInfoUtil.isUniqueDeviceShowingNavigator(context)) ? 0 : DeviceInfoUtil.getNavigationBarHeight(context);

    // Only gaming mode has per-room-type layouts. Non-gaming rooms fall to the final else, which
    // matches gaming mode's default branch.
    if (LiveStateManager.getInstance().isGamingMode()) {
      if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
        binding.gameLayout.verticalGameContainer.setBackgroundResource(R.drawable.bg_transparent);

        // The top padding pushes the game to the bottom of the screen. For example, 2000 − 800 −
        // 60 − 0 gives 1140 px of padding above an 800 px game area.
        int computeTopHeight =
          deviceHeight - LiveStateManager.getInstance()
            .computeLiveGameV2Height(deviceWidth, deviceHeight) - statusBarHeight - bottomHeight;

        binding.gameLayout.verticalGameContainer.setPadding(0, computeTopHeight, 0, 0);

        //操作栏（静/音/全屏）
        int gameActionsTop = computeTopHeight - Util.getPxFromDp(36);
        // The action bar sits 36dp above the top edge of the game area.
        binding.layoutGameAction.layoutGameActions.setPadding(0, gameActionsTop, 0, 0);

        //房间聊天 Bullet
        LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode, true);

        //购物车
        binding.activityWatcherChatLayout.layoutProductAction.getRoot().setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.layoutIcons.setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.imgProductInformation.setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.imgProductGift.setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.imgProductInvite.setVisibility(View.GONE);
        // Goods V2 shows the product card with its product row. Games V2 below is the same layout
        // except that the product row is GONE.
        binding.activityWatcherChatLayout.layoutProductAction.layoutProduct.setVisibility(View.VISIBLE);
      } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
        binding.gameLayout.verticalGameContainer.setBackgroundResource(R.drawable.bg_transparent);

        int computeTopHeight =
          deviceHeight - LiveStateManager.getInstance()
            .computeLiveGameV2Height(deviceWidth, deviceHeight) - statusBarHeight - bottomHeight;

        binding.gameLayout.verticalGameContainer.setPadding(0, computeTopHeight, 0, 0);

        //操作栏（静/音/全屏）
        int gameActionsTop = computeTopHeight - Util.getPxFromDp(36);
        binding.layoutGameAction.layoutGameActions.setPadding(0, gameActionsTop, 0, 0);

        //房间聊天 Bullet
        LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode, true);

        //购物车
        binding.activityWatcherChatLayout.layoutProductAction.getRoot().setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.layoutIcons.setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.imgProductInformation.setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.imgProductGift.setVisibility(View.VISIBLE);
        binding.activityWatcherChatLayout.layoutProductAction.imgProductInvite.setVisibility(View.GONE);
        binding.activityWatcherChatLayout.layoutProductAction.layoutProduct.setVisibility(View.GONE);
      } else if (LiveStateManager.getInstance().isImmersionMode()) {
        binding.gameLayout.verticalGameContainer.setBackgroundResource(R.drawable.bg_transparent);
        // Immersion puts the game 36dp below the status bar on a transparent background, with the
        // action bar right at the status bar, and hides the chat bullets and the product card.
        int computeTopHeight = statusBarHeight + Util.getPxFromDp(36);
        binding.gameLayout.verticalGameContainer.setPadding(0, computeTopHeight, 0, 0);

        //操作栏（静/音/全屏）
        int gameActionsTop = statusBarHeight + Util.getPxFromDp(0);
        binding.layoutGameAction.layoutGameActions.setPadding(0, gameActionsTop, 0, 0);

        //房间聊天 Bullet
        LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode, false);

        //购物车
        binding.activityWatcherChatLayout.layoutProductAction.getRoot().setVisibility(View.GONE);
      } else {
        // The default gaming layout uses a black background. The game starts 86dp below the status
        // bar and the action bar 50dp below it.
        binding.gameLayout.verticalGameContainer.setBackgroundColor(Util.getColor(R.color.Black));

        int computeTopHeight = statusBarHeight + Util.getPxFromDp(86);
        binding.gameLayout.verticalGameContainer.setPadding(0, computeTopHeight, 0, 0);

        //操作栏（静/音/全屏）
        int gameActionsTop = statusBarHeight + Util.getPxFromDp(50);
        binding.layoutGameAction.layoutGameActions.setPadding(0, gameActionsTop, 0, 0);

        //房间聊天 Bullet
        LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode, false);

        //购物车
        binding.activityWatcherChatLayout.layoutProductAction.getRoot().setVisibility(View.GONE);
      }
    } else {
      // Non-gaming rooms get the same layout as gaming mode's default branch, so switching modes
      // resets any goods or games padding.
      binding.gameLayout.verticalGameContainer.setBackgroundColor(Util.getColor(R.color.Black));

      int computeTopHeight = statusBarHeight + Util.getPxFromDp(86);
      binding.gameLayout.verticalGameContainer.setPadding(0, computeTopHeight, 0, 0);

      //操作栏（静/音/全屏）
      int gameActionsTop = statusBarHeight + Util.getPxFromDp(50);
      binding.layoutGameAction.layoutGameActions.setPadding(0, gameActionsTop, 0, 0);

      //房间聊天 Bullet
      LiveRoomChatBulletEvent.setVisibility(binding.chatContainerUnderLiveWithGoodsMode, false);

      //购物车
      binding.activityWatcherChatLayout.layoutProductAction.getRoot().setVisibility(View.GONE);
    }
  }

  @Override
  public void updatePurchaseProgress(BuyProductProgressBean buyProductProgressBean) {
    // The text and the bar value both come from ProductApiManager, one from the current and max
    // times and one from the whole bean.
    binding.layoutGameAction.tvProgress.setText(
      ProductApiManager.getInstance().getShowProgress(buyProductProgressBean.getCurTime(), buyProductProgressBean.getMaxTime()));
    binding.layoutGameAction.progressBuy.setProgress(ProductApiManager.getInstance().getProgress(buyProductProgressBean));
  }

  /**
   * A horizontal shake. Each cycle follows one full sine wave, moving up to 10dp to either side.
   */
  public static class CustomAnimation extends Animation {
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // The angle works out to sin(2π·t). At t = 0.25 the offset is +10dp, at t = 0.75 it is
      // −10dp, and at 0, 0.5 and 1 it is 0, so each 300 ms repeat starts and ends centered.
      final float angle = (float) Math.sin(360f * interpolatedTime * Math.PI / 180);
      final float offset = Util.getPxFromDp(10) * angle;
      // Only the x translation is set on the matrix, so the view moves sideways with no vertical
      // motion or scaling.
      t.getMatrix().setTranslate(offset, 0);
      super.applyTransformation(interpolatedTime, t);
    }
  }
}
