/*
 * Renders the live-room host header into a TopHostInfoInLiveRoom root that setRootView supplies.
 * An inflate method picks the audio or video layout and wraps it in a HostInfoBinding, and every
 * later show call reaches its widgets through that binding. Most show methods use binding without
 * a null check, so an inflate call must succeed first. The isAudioStyle and showFollowButton
 * fields remember inflate and presenter decisions so that clearScreen can restore the right
 * controls. Clicks are forwarded to the presenter: the avatar listener is set at inflate time, and
 * the rest are set when host info is shown.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FirstRowShowHostInfoView implements FirstRowShowHostInfoContract.View {

  private Context context;
  private TopHostInfoInLiveRoom topHostInfoInLiveRoom;
  private boolean isAudioStyle;
  private boolean showFollowButton;

  private HostInfoBinding binding;
  private FirstRowShowHostInfoPresenter presenter;

  /**
   * The cast requires the concrete FirstRowShowHostInfoPresenter; any other Presenter
   * implementation throws ClassCastException.
   */
  @Override
  public void setPresenter(FirstRowShowHostInfoContract.Presenter presenter) {
    this.presenter = (FirstRowShowHostInfoPresenter) presenter;
  }

  public FirstRowShowHostInfoView(Context context) {
    this.context = context;
  }

  /**
   * Must be called before either inflate method, or those methods do nothing and binding stays
   * null.
   */
  @Override
  public void setRootView(TopHostInfoInLiveRoom topHostInfoInLiveRoom) {
    this.topHostInfoInLiveRoom = topHostInfoInLiveRoom;
  }

  /**
   * Called from showHostAvatarInfoView, so these listeners are reattached each time host info is
   * refreshed.
   */
  private void setupCommonListeners() {
    binding.getFollowBtn().setOnClickListener(v -> presenter.followHost());
    binding.getViewerText().setOnClickListener(v -> presenter.showViewerDialog());
    binding.getHostAvatarGuardContainer().setOnClickListener(v -> presenter.onGuardClick());
  }

  private void setupWatcherCommonListeners() {
    binding.getAvatarDecorateLayout().setOnClickListener(v -> presenter.showHostProfile());
  }

  @Override
  public void showHostName(final UserBean userBean) {
    if(binding.getHostName() != null){

      // In gaming mode with either the goods V2 or the games V2 layout, 10 is passed as the second
      // argument. Every other mode uses the one-argument call.
      if(LiveStateManager.getInstance().isGamingMode()&&LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()){
        binding.getHostName().showUserName(userBean, 10);
      }else if(LiveStateManager.getInstance().isGamingMode()&&LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()){
        binding.getHostName().showUserName(userBean, 10);
      }else{
        binding.getHostName().showUserName(userBean);
      }
    }
  }

  @Override
  public void showRecordTimeView(boolean isPersonalLive) {
    if(binding.getRecordTime() != null){
      binding.getRecordTime().setVisibility(isPersonalLive ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * In audio style, individual controls are toggled. The follow button comes back only if the
   * presenter last asked to show it, so un-clearing never reveals it for an already-followed host.
   * In video style, the whole scroll view is toggled.
   */
  @Override
  public void clearScreen(boolean clear) {
    if (binding == null) return;
    if (isAudioStyle) {
      if (showFollowButton && binding.getFollowBtn() != null)
        binding.getFollowBtn().setVisibility(clear ? View.GONE : View.VISIBLE);
      if (binding.getHostAvatarGuardContainer() != null)
        binding.getHostAvatarGuardContainer().setVisibility(clear ? View.GONE : View.VISIBLE);
      if (binding.getViewerText() != null)
        binding.getViewerText().setVisibility(clear ? View.GONE : View.VISIBLE);
    } else {
      if (binding.getRootScrollView() != null)
        binding.getRootScrollView().setVisibility(clear ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void inflateAudioStyleView(boolean isOnDollarRoom) {
    if (topHostInfoInLiveRoom != null) {
      View v = topHostInfoInLiveRoom.inflateAudioStyleView();
      binding = new HostInfoAudioBindingWrapper(v);
      // The cast assumes the audio layout's scroll view sits in a ConstraintLayout. A 50dp end
      // margin is applied in the dollar-room case and 0 otherwise.
      ViewGroup.MarginLayoutParams params =
          (ConstraintLayout.LayoutParams) binding.getRootScrollView().getLayoutParams();
      params.setMarginEnd(isOnDollarRoom ? Util.getPxFromDp(50) : 0);
      binding.getRootScrollView().setLayoutParams(params);
      isAudioStyle = true;
      setupWatcherCommonListeners();
    }
  }

  @Override
  public void inflateVideoStyleView() {
    if (topHostInfoInLiveRoom != null) {
      View v = topHostInfoInLiveRoom.inflateVideoStyleView();
      binding = new HostInfoVideoBindingWrapper(v);
      isAudioStyle = false;
      setupWatcherCommonListeners();
    }
  }

  @Override
  public void removeInflateView() {
    if (topHostInfoInLiveRoom != null) {
      // binding still points at the removed views until the next inflate call replaces it.
      topHostInfoInLiveRoom.removeAllViews();
    }
  }

  @Override
  public void setHeaderShowMode() {
    // binding is set only when topHostInfoInLiveRoom is non-null, so checking binding here also
    // covers the root used below.
    if(binding == null ) return;
    if (LiveStateManager.getInstance().isGamingMode()
        && LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
      topHostInfoInLiveRoom.selectMode2();
      binding.getImgProductSwitch().setVisibility(View.VISIBLE);
      binding.getLiveGoodsAnnouncement().setVisibility(View.GONE);

    } else if (LiveStateManager.getInstance().isGamingMode()
        && LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
      topHostInfoInLiveRoom.selectMode2();
      binding.getImgProductSwitch().setVisibility(View.GONE);
      binding.getLiveGoodsAnnouncement().setVisibility(View.GONE);
    } else {
      topHostInfoInLiveRoom.selectDefault();
      binding.getImgProductSwitch().setVisibility(View.GONE);
      binding.getLiveGoodsAnnouncement().setVisibility(View.GONE);
    }
    // Switching the root layout can change the visible widgets, so the presenter refills host info
    // afterwards.
    if (presenter != null) presenter.showHostInfo();
  }

  @Override
  public void showWatchCount(String message) {
    if (binding.getViewerCount() != null) binding.getViewerCount().setText(message);
  }

  @Override
  public void showSpeakEffect(boolean showEffect) {
    if (binding.getHostSpeak() == null) return;

    // A muted host, whose mute icon is visible, gets no speaking animation even when sound is
    // reported.
    if (showEffect && binding.getHostMuteIcon().getVisibility() != View.VISIBLE) {
      binding.getHostSpeak().startAnimation();
    } else {
      binding.getHostSpeak().stopAnimation();
    }
  }

  @Override
  public void showHostMuteIcon(boolean show) {
    if(binding.getHostMuteIcon() != null){
      // show means the mic is enabled, so true hides the mute icon. The speaking animation runs
      // only when the mic is on and the header is in audio style. Otherwise it stops and is made
      // invisible.
      binding.getHostMuteIcon().setVisibility(show ? View.GONE : View.VISIBLE);
      if (show && isAudioStyle) {
        binding.getHostSpeak().setVisibility(View.VISIBLE);
        binding.getHostSpeak().startAnimation();
      } else {
        binding.getHostSpeak().stopAnimation();
        binding.getHostSpeak().setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void showFollowButton(boolean show) {
    if (binding.getFollowBtn() != null) {
      // Remembered for clearScreen. It is updated only if the follow button exists in the current
      // layout.
      showFollowButton = show;
      binding.getFollowBtn().setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void showHostAvatarInfoView(LiveBean liveBean) {
    // Listeners are attached before the null checks, so they work even when no avatar layout or
    // host exists.
    setupCommonListeners();
    if(binding.getAvatarDecorateLayout() == null) return;
    if (liveBean == null || liveBean.getUser() == null) return;
    // The avatar URL is requested at a size built from 180 by buildProperSize.
    FrescoProxy.displayResizeImage(
            binding.getIvHostAvatar(),
            FetchPhotoSizeUtil.buildProperSize(
                    liveBean.getUser().getProfile_url(), 180));
    // Posting defers the decoration until the avatar has been laid out, so getWidth returns its
    // measured width instead of 0.
    binding.getIvHostAvatar().post(() -> binding.getAvatarDecorateLayout().showDecorateView(binding.getIvHostAvatar().getWidth(),liveBean.getUser()));
    binding.getBtnCloseLiveRoomWithGoods().setVisibility(View.VISIBLE);

    // Uses the same gaming-plus-goods-V2 test as setHeaderShowMode, so both places agree on when
    // the product switch is shown.
    binding.getImgProductSwitch().setVisibility(
        LiveStateManager.getInstance().isGamingMode()
            && LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
            ? View.VISIBLE : View.GONE);
    binding.getLiveGoodsAnnouncement().setVisibility(View.GONE);
    binding.getLiveGoodsAnnouncement().setOnClickListener(v -> presenter.onSaveDollarAnonceClick());
    binding.getBtnCloseLiveRoomWithGoods().setOnClickListener(v -> presenter.onCloseClick());

  }

  @Override
  public void showGuardian(UserBean.Guardian guardian) {
    if (binding.getHostAvatarGuardContainer() == null
        || binding.getHostAvatarGuard() == null
        || binding.getHostAvatarGuardBorder() == null) return;

    // The guard container makes one full Y-axis turn over 1000 ms. The images change only in
    // onAnimationEnd.
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(binding.getHostAvatarGuardContainer(), "rotationY", 0f, 360f);
    animator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {}

          @Override
          public void onAnimationEnd(Animator animator) {
            if (binding.getHostAvatarGuard() != null
                && binding.getHostAvatarGuardBorder() != null) {
              // A null guardian clears both images. With the incognito privilege, the
              // mystery-person drawable replaces the guardian's photo, while the border still
              // follows the guardian's resource.
              if(null != guardian) {
                binding.getHostAvatarGuard().setVisibility(View.VISIBLE);
                FrescoProxy.displayImage(
                        binding.getHostAvatarGuardBorder(),
                        GuardianManager.getGuardAvatarBorderRes(guardian.getResource()));
                if(guardian.isOpenIcognitoPrivilege()) {
                  FrescoProxy.displayImageRes(binding.getHostAvatarGuard(), R.drawable.img_mystery_person_m);
                } else {
                  FrescoProxy.displayImage(binding.getHostAvatarGuard(), guardian.getProfile_url());
                }
              } else {
                FrescoProxy.clearImage(binding.getHostAvatarGuard());
                FrescoProxy.clearImage(binding.getHostAvatarGuardBorder());
              }
            }

            if (binding.getHostAvatarGuardContainer() != null) {
              binding.getHostAvatarGuardContainer().clearAnimation();
            }
          }

          @Override
          public void onAnimationCancel(Animator animator) {}

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
    animator.setDuration(1000).start();
  }

  /**
   * Applies the same image rules as the animated version immediately, with no rotation and no
   * container check.
   */
  @Override
  public void showGuardianWithoutAnim(UserBean.Guardian guardian) {
    if (binding.getHostAvatarGuard() == null || binding.getHostAvatarGuardBorder() == null) return;
    if(null != guardian) {
      binding.getHostAvatarGuard().setVisibility(View.VISIBLE);
      FrescoProxy.displayImage(
              binding.getHostAvatarGuardBorder(),
              GuardianManager.getGuardAvatarBorderRes(guardian.getResource()));
      if(guardian.isOpenIcognitoPrivilege()) {
        FrescoProxy.displayImageRes(binding.getHostAvatarGuard(), R.drawable.img_mystery_person_m);
      } else {
        FrescoProxy.displayImage(binding.getHostAvatarGuard(), guardian.getProfile_url());
      }
    } else {
      FrescoProxy.clearImage(binding.getHostAvatarGuard());
      FrescoProxy.clearImage(binding.getHostAvatarGuardBorder());
    }
  }
}
