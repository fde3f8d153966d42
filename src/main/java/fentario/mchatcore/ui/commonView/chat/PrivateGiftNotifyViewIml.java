/*
 * Shows a private-gift notice banner that slides in, holds and slides out, then hands control back
 * to the presenter so it can show the next queued gift. The banner's widgets come from one of two
 * activity layouts, chosen by viewMode. bindView must run before displayBroadcast or showView,
 * because it sets the widget fields both of them use.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;
import fentario.rings.databinding.LayoutPrivateMsgNotifyBinding;

public class PrivateGiftNotifyViewIml implements PrivateGiftNotifyContract.View {

  private TextView tvMsg;
  private Context context;
  private PrivateGiftNotifyContract.Presenter mPresenter;
  private RelativeLayout privateGiftBroadcast;
  private ConstraintLayout rootView;
  private ActivityBroadcasterBinding broadcasterBinding;
  private ActivityWatcherBinding watcherBinding;
  private int viewMode;

  @Override
  public void setPresenter(PrivateGiftNotifyContract.Presenter presenter) {
    mPresenter = presenter;
  }

  public PrivateGiftNotifyViewIml(Context context, int viewMode) {
    this.context = context;
    this.viewMode = viewMode;
  }

  @Override
  public void bindView(View root) {
    // Mode 1 uses the broadcaster layout; any other value uses the notify layout nested inside the
    // watcher's chat layout.
    if(viewMode== 1){
      broadcasterBinding = ActivityBroadcasterBinding.bind(root);
      LayoutPrivateMsgNotifyBinding layoutPrivateMsgNotify = broadcasterBinding.layoutPrivateMsgNotify;
      tvMsg = layoutPrivateMsgNotify.tvMsg;
      privateGiftBroadcast = layoutPrivateMsgNotify.privateGiftBroadcast;
      rootView = layoutPrivateMsgNotify.rootView;
    }else {
      watcherBinding  = ActivityWatcherBinding.bind(root);
      LayoutPrivateMsgNotifyBinding layoutPrivateMsgNotify = watcherBinding.activityWatcherChatLayout.layoutPrivateMsgNotify;
      tvMsg = layoutPrivateMsgNotify.tvMsg;
      privateGiftBroadcast = layoutPrivateMsgNotify.privateGiftBroadcast;
      rootView = layoutPrivateMsgNotify.rootView;
    }
  }

  @Override
  public void displayBroadcast(final GiftComboModel giftComboModel) {
    // The total shown is the combo count times the per-gift amount, e.g. a combo count of 3 and an
    // amount of 2 gives 6.
    int giftCount = giftComboModel.currentCount * giftComboModel.giftMsg.getGiftAmount();
    String userName = "";
    // Senders with the incognito privilege are shown under the privilege label instead of their
    // name.
    if (giftComboModel.giftMsg.getUser().isOpenIcognitoPrivilege() == true) {
      userName = Util.getText(R.string.kings_privilege_lable);
    } else {
      userName = giftComboModel.giftMsg.getSenderName();
    }
    // Totals of 0 or 1 get the generic text without a number: 1×1 takes this else branch, while
    // 2×1 uses the numbered notice.
    if (giftCount != 0 && giftCount != 1) {
      tvMsg.setText(Util.getText(R.string.private_gift_receive_notice, giftCount + "", userName));
    } else {
      String wow = Util.getText(R.string.wow);
      String privateMsgDesc = Util.getText(R.string.receive_private_gift_desc);
      tvMsg.setText(wow + " " + privateMsgDesc + " " + userName);
    }
    privateGiftBroadcast.setVisibility(View.VISIBLE);
    // Drops in from 40dp above its resting position over 300 ms.
    ObjectAnimator animatorSlideIn = ObjectAnimator.ofFloat(privateGiftBroadcast, "translationY", -Util.getPxFromDp(40), 0);
    animatorSlideIn.setDuration(300);
    // Animating from 0 to 0 is a 3400 ms hold in place, so the whole sequence lasts 4000 ms.
    ObjectAnimator animMoveUp = ObjectAnimator.ofFloat(privateGiftBroadcast, "translationY", 0, 0);
    animMoveUp.setDuration(3400);
    ObjectAnimator animatorSlideOut = ObjectAnimator.ofFloat(privateGiftBroadcast, "translationY", 0, -Util.getPxFromDp(40));
    animatorSlideOut.setDuration(300);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playSequentially(animatorSlideIn, animMoveUp, animatorSlideOut);
    animatorSet.start();
    // The end callback drives the presenter's queue: it hides the banner, and the presenter then
    // removes this model and shows the next.
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        privateGiftBroadcast.setVisibility(View.GONE);
        mPresenter.onAnimationEnd();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  @Override
  public void showView(boolean toVisible) {
    // This toggles the whole notify layout root, not only the banner, so a broadcast that is
    // running is hidden as well.
    rootView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
  }
}
