/*
 * Binds the PK battle screen's child views to the fields of a PKView and wires three of them to
 * that view's click handler. One constructor looks up every view by id in a given root and stores
 * it on the target. Three of those views also get a click listener, and the binding keeps its own
 * reference to each of them. unbind() reverses this: it nulls every target field and detaches the
 * three listeners. A binding can be cleared only once.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;

import fentario.mchatcore.ui.view.PKProgressBar;
import fentario.mchatcore.ui.widget.DropGiftRainView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.loops.R;

public class PKView_ViewBinding implements Unbinder {
  /**
   * The bound PKView. It is set to null by unbind(), and that null is the only marker that the
   * bindings are already cleared.
   */
  private PKView target;

  /**
   * Kept only so unbind() can remove the click listener it set. The target's own voteLeftTv field
   * is nulled before that happens.
   */
  private View voteLeftView;

  private View voteRightView;

  private View pkTitleView;

  /**
   * PKView is itself a View, so it serves as both the object receiving the fields and the root
   * searched for the child ids.
   */
  @UiThread
  public PKView_ViewBinding(PKView target) {
    this(target, target);
  }

  /**
   * Each lookup searches the subtree under view. ButterKnife's Utils fails with an exception
   * naming the field if an id is absent or the view has the wrong class, so a layout missing any
   * of these ids cannot be bound. No field is optional.
   */
  @UiThread
  public PKView_ViewBinding(final PKView target, View view) {
    this.target = target;

    target.leftTexture = Utils.findRequiredViewAsType(view, R.id.pk_left_texture, "field 'leftTexture'", TextureView.class);
    target.rightTexture = Utils.findRequiredViewAsType(view, R.id.pk_right_texture, "field 'rightTexture'", TextureView.class);
    target.leftAvatar = Utils.findRequiredViewAsType(view, R.id.pk_left_avatar, "field 'leftAvatar'", SimpleDraweeView.class);
    target.rightAvatar = Utils.findRequiredViewAsType(view, R.id.pk_right_avatar, "field 'rightAvatar'", SimpleDraweeView.class);
    target.countdownTv = Utils.findRequiredViewAsType(view, R.id.countdown_tv, "field 'countdownTv'", TextView.class);
    target.countdownTimeTv = Utils.findRequiredViewAsType(view, R.id.countdown_time_tv, "field 'countdownTimeTv'", TextView.class);
    target.countdownLayout = Utils.findRequiredViewAsType(view, R.id.countdown_layout, "field 'countdownLayout'", LinearLayout.class);
    target.pkStartAnim = Utils.findRequiredViewAsType(view, R.id.pk_anim, "field 'pkStartAnim'", SimpleDraweeView.class);
    // Looked up untyped first because the same View serves three roles: it is cast for the field,
    // kept for unbind(), and given a listener.
    View viewLeft = Utils.findRequiredView(view, R.id.vote_left, "field 'voteLeftTv' and method 'onViewClick'");
    target.voteLeftTv = Utils.castView(viewLeft, R.id.vote_left, "field 'voteLeftTv'", TextView.class);
    voteLeftView = viewLeft;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables. This
    // forwards to onViewClick with the clicked view, and that view's id is all onViewClick can use
    // to tell the vote-left, vote-right and title clicks apart.
    viewLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    View viewRight = Utils.findRequiredView(view, R.id.vote_right, "field 'voteRightTv' and method 'onViewClick'");
    target.voteRightTv = Utils.castView(viewRight, R.id.vote_right, "field 'voteRightTv'", TextView.class);
    voteRightView = viewRight;
    viewRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.leftGroup = Utils.findRequiredViewAsType(view, R.id.left_group, "field 'leftGroup'", Group.class);
    target.rightGroup = Utils.findRequiredViewAsType(view, R.id.right_group, "field 'rightGroup'", Group.class);
    target.pkProgressBar = Utils.findRequiredViewAsType(view, R.id.pk_progress_bar, "field 'pkProgressBar'", PKProgressBar.class);
    target.leftWinnerImg = Utils.findRequiredViewAsType(view, R.id.left_winner_img, "field 'leftWinnerImg'", ImageView.class);
    target.rightWinnerImg = Utils.findRequiredViewAsType(view, R.id.right_winner_img, "field 'rightWinnerImg'", ImageView.class);
    target.rightLoadView = Utils.findRequiredViewAsType(view, R.id.right_loading_view, "field 'rightLoadView'", ConstraintLayout.class);
    target.leftLoadView = Utils.findRequiredViewAsType(view, R.id.left_loading_view, "field 'leftLoadView'", ConstraintLayout.class);
    target.leftWater = Utils.findRequiredViewAsType(view, R.id.left_water, "field 'leftWater'", WaterLoadView.class);
    target.rightWater = Utils.findRequiredViewAsType(view, R.id.right_water, "field 'rightWater'", WaterLoadView.class);
    target.guideImg = Utils.findRequiredViewAsType(view, R.id.guide_img, "field 'guideImg'", AnimationImageView.class);
    target.drawView = Utils.findRequiredViewAsType(view, R.id.draw_view, "field 'drawView'", ImageView.class);
    target.hostAvatar = Utils.findRequiredViewAsType(view, R.id.host_avatar, "field 'hostAvatar'", SimpleDraweeView.class);
    target.pkAvatar = Utils.findRequiredViewAsType(view, R.id.pk_avatar, "field 'pkAvatar'", SimpleDraweeView.class);
    target.leftPenAnimView = Utils.findRequiredViewAsType(view, R.id.left_pen_anim, "field 'leftPenAnimView'", SimpleDraweeView.class);
    target.rightPenAnimView = Utils.findRequiredViewAsType(view, R.id.right_pen_anim, "field 'rightPenAnimView'", SimpleDraweeView.class);
    target.leftTop3Support = Utils.findRequiredViewAsType(view, R.id.pk_left_top3_support, "field 'leftTop3Support'", PKTop3SupportAvatar.class);
    target.rightTop3Support = Utils.findRequiredViewAsType(view, R.id.pk_right_top3_support, "field 'rightTop3Support'", PKTop3SupportAvatar.class);
    target.sendGiftLeftTv = Utils.findRequiredViewAsType(view, R.id.tips_text_left, "field 'sendGiftLeftTv'", TextView.class);
    target.sendGiftRightTv = Utils.findRequiredViewAsType(view, R.id.tips_text_right, "field 'sendGiftRightTv'", TextView.class);
    // Same pattern as the vote buttons. The view is cast to PKTitle, then kept and given the
    // shared onViewClick listener.
    View viewPkTitle = Utils.findRequiredView(view, R.id.pk_title, "field 'pkTitle' and method 'onViewClick'");
    target.pkTitle = Utils.castView(viewPkTitle, R.id.pk_title, "field 'pkTitle'", PKTitle.class);
    pkTitleView = viewPkTitle;
    viewPkTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Also a PKTitle, but bound only as a field, with no click listener.
    target.pkTitleDetail = Utils.findRequiredViewAsType(view, R.id.pk_info, "field 'pkTitleDetail'", PKTitle.class);
    target.dropGiftRainView = Utils.findRequiredViewAsType(view, R.id.drop_gift_view, "field 'dropGiftRainView'", DropGiftRainView.class);
    target.leftTipLayout = Utils.findRequiredViewAsType(view, R.id.left_tips_send_gift, "field 'leftTipLayout'", ConstraintLayout.class);
    target.rightTipLayout = Utils.findRequiredViewAsType(view, R.id.right_tips_send_gift, "field 'rightTipLayout'", ConstraintLayout.class);
  }

  /**
   * The local copy lets this.target be nulled first, so a second call throws even if a later step
   * here fails. Every field set by the constructor is nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    PKView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTexture = null;
    target.rightTexture = null;
    target.leftAvatar = null;
    target.rightAvatar = null;
    target.countdownTv = null;
    target.countdownTimeTv = null;
    target.countdownLayout = null;
    target.pkStartAnim = null;
    target.voteLeftTv = null;
    target.voteRightTv = null;
    target.leftGroup = null;
    target.rightGroup = null;
    target.pkProgressBar = null;
    target.leftWinnerImg = null;
    target.rightWinnerImg = null;
    target.rightLoadView = null;
    target.leftLoadView = null;
    target.leftWater = null;
    target.rightWater = null;
    target.guideImg = null;
    target.drawView = null;
    target.hostAvatar = null;
    target.pkAvatar = null;
    target.leftPenAnimView = null;
    target.rightPenAnimView = null;
    target.leftTop3Support = null;
    target.rightTop3Support = null;
    target.sendGiftLeftTv = null;
    target.sendGiftRightTv = null;
    target.pkTitle = null;
    target.pkTitleDetail = null;
    target.dropGiftRainView = null;
    target.leftTipLayout = null;
    target.rightTipLayout = null;

    // The listeners are anonymous classes that capture target. Removing them keeps the PKView from
    // staying reachable through these views after unbind(). This step would throw a
    // NullPointerException if it ran without a matching constructor call, but the target check
    // above prevents that.
    voteLeftView.setOnClickListener(null);
    voteLeftView = null;
    voteRightView.setOnClickListener(null);
    voteRightView = null;
    pkTitleView.setOnClickListener(null);
    pkTitleView = null;
  }
}
