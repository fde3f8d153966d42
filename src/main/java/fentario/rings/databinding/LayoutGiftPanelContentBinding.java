/*
 * Holds typed references to the views of a FrameLayout-rooted gift panel layout, resolved once
 * from an already inflated root so callers can reach them without repeated lookups. An instance
 * can only be built by the static bind method. It looks up each of the 25 child ids in a fixed
 * order, and the private constructor stores the results together with the root. The class has no
 * inflate method, so the caller must inflate the layout itself and pass its root to bind before
 * using any field. A binding that was built has every field non-null; a failed lookup surfaces as
 * an exception instead.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import fentario.mchatcore.ui.activity.gift.LevelNeedExpLayout;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

/**
 * Instances are immutable: all fields are final and assigned once in the constructor, so a binding
 * stays tied to the view tree it was bound from even if that tree is later detached.
 */
public final class LayoutGiftPanelContentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; its static type is FrameLayout because bind casts
   * the passed view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public final fields let callers use the views directly; the NonNull annotations hold because
   * bind refuses to build a binding when any lookup returns null.
   */
  @NonNull
  public final FrameLayout avatarArea;

  @NonNull
  public final AppCompatTextView buttonSend;

  @NonNull
  public final AppCompatTextView coinsCount;

  @NonNull
  public final AppCompatTextView comboCountDown;

  @NonNull
  public final AppCompatTextView comboLabel;

  @NonNull
  public final LinearLayoutCompat comboSend;

  @NonNull
  public final FrameLayout comboSendWrap;

  @NonNull
  public final AppCompatTextView currentGiftNum;

  /**
   * Declared with a view class from the mchatcore package; findChildViewById returns an unchecked
   * generic type, so a view of another class carrying this id fails with ClassCastException at the
   * assignment in bind rather than at the null check.
   */
  @NonNull
  public final BallPulseLoadingView giftLoadingBall;

  @NonNull
  public final SimpleDraweeView hostAvatar;

  @NonNull
  public final AppCompatImageView hostAvatarFocus;

  @NonNull
  public final FrameLayout hostAvatarWrap;

  @NonNull
  public final LinearLayoutCompat layoutSlideGuide;

  @NonNull
  public final LevelNeedExpLayout levelExpLayout;

  @NonNull
  public final AppCompatImageView numAnchor;

  @NonNull
  public final SimpleDraweeView pkAvatar;

  @NonNull
  public final AppCompatImageView pkAvatarFocus;

  @NonNull
  public final FrameLayout pkAvatarWrap;

  @NonNull
  public final LinearLayoutCompat selectNumLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView topupLabel;

  @NonNull
  public final AppCompatTextView tryAgain;

  @NonNull
  public final LinearLayoutCompat tryAgainLayout;

  @NonNull
  public final AppCompatTextView tvRecommendHint;

  @NonNull
  public final RtlViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already found every argument. The
   * argument order must match the call at the end of bind: eight parameters share the
   * AppCompatTextView type, so swapping two of them would compile without error.
   */
  private LayoutGiftPanelContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarArea, @NonNull AppCompatTextView buttonSend,
      @NonNull AppCompatTextView coinsCount, @NonNull AppCompatTextView comboCountDown,
      @NonNull AppCompatTextView comboLabel, @NonNull LinearLayoutCompat comboSend,
      @NonNull FrameLayout comboSendWrap, @NonNull AppCompatTextView currentGiftNum,
      @NonNull BallPulseLoadingView giftLoadingBall, @NonNull SimpleDraweeView hostAvatar,
      @NonNull AppCompatImageView hostAvatarFocus, @NonNull FrameLayout hostAvatarWrap,
      @NonNull LinearLayoutCompat layoutSlideGuide, @NonNull LevelNeedExpLayout levelExpLayout,
      @NonNull AppCompatImageView numAnchor, @NonNull SimpleDraweeView pkAvatar,
      @NonNull AppCompatImageView pkAvatarFocus, @NonNull FrameLayout pkAvatarWrap,
      @NonNull LinearLayoutCompat selectNumLayout, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView topupLabel, @NonNull AppCompatTextView tryAgain,
      @NonNull LinearLayoutCompat tryAgainLayout, @NonNull AppCompatTextView tvRecommendHint,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.avatarArea = avatarArea;
    this.buttonSend = buttonSend;
    this.coinsCount = coinsCount;
    this.comboCountDown = comboCountDown;
    this.comboLabel = comboLabel;
    this.comboSend = comboSend;
    this.comboSendWrap = comboSendWrap;
    this.currentGiftNum = currentGiftNum;
    this.giftLoadingBall = giftLoadingBall;
    this.hostAvatar = hostAvatar;
    this.hostAvatarFocus = hostAvatarFocus;
    this.hostAvatarWrap = hostAvatarWrap;
    this.layoutSlideGuide = layoutSlideGuide;
    this.levelExpLayout = levelExpLayout;
    this.numAnchor = numAnchor;
    this.pkAvatar = pkAvatar;
    this.pkAvatarFocus = pkAvatarFocus;
    this.pkAvatarWrap = pkAvatarWrap;
    this.selectNumLayout = selectNumLayout;
    this.tabLayout = tabLayout;
    this.topupLabel = topupLabel;
    this.tryAgain = tryAgain;
    this.tryAgainLayout = tryAgainLayout;
    this.tvRecommendHint = tvRecommendHint;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root that was passed to bind, narrowed to FrameLayout through a covariant
   * override of ViewBinding.getRoot, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves every child in declaration order and stops at the first one that is missing. Example:
   * if avatar_area and button_send are found but coins_count is absent, id is left at
   * R.id.coins_count and control breaks out of the labeled block. The exception then names
   * coins_count, and none of the later ids are looked up.
   */
  @NonNull
  public static LayoutGiftPanelContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the error message can name it.
    int id;
    // The labeled block is the single failure exit: any break skips the constructor call and falls
    // through to the throw, so no lookup needs its own throw.
    missingId: {
      // Assigning id before each lookup is what keeps the error accurate; if an assignment and its
      // lookup were separated or reordered, the message would name the wrong view.
      id = R.id.avatar_area;
      // findChildViewById searches the views beneath rootView, not rootView itself, and its
      // generic result is cast to the declared type at this assignment.
      FrameLayout avatarArea = ViewBindings.findChildViewById(rootView, id);
      if (avatarArea == null) {
        break missingId;
      }

      id = R.id.button_send;
      AppCompatTextView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.coins_count;
      AppCompatTextView coinsCount = ViewBindings.findChildViewById(rootView, id);
      if (coinsCount == null) {
        break missingId;
      }

      id = R.id.combo_count_down;
      AppCompatTextView comboCountDown = ViewBindings.findChildViewById(rootView, id);
      if (comboCountDown == null) {
        break missingId;
      }

      id = R.id.combo_label;
      AppCompatTextView comboLabel = ViewBindings.findChildViewById(rootView, id);
      if (comboLabel == null) {
        break missingId;
      }

      id = R.id.combo_send;
      LinearLayoutCompat comboSend = ViewBindings.findChildViewById(rootView, id);
      if (comboSend == null) {
        break missingId;
      }

      id = R.id.combo_send_wrap;
      FrameLayout comboSendWrap = ViewBindings.findChildViewById(rootView, id);
      if (comboSendWrap == null) {
        break missingId;
      }

      id = R.id.current_gift_num;
      AppCompatTextView currentGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (currentGiftNum == null) {
        break missingId;
      }

      id = R.id.gift_loading_ball;
      BallPulseLoadingView giftLoadingBall = ViewBindings.findChildViewById(rootView, id);
      if (giftLoadingBall == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.host_avatar_focus;
      AppCompatImageView hostAvatarFocus = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatarFocus == null) {
        break missingId;
      }

      id = R.id.host_avatar_wrap;
      FrameLayout hostAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatarWrap == null) {
        break missingId;
      }

      id = R.id.layout_slide_guide;
      LinearLayoutCompat layoutSlideGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlideGuide == null) {
        break missingId;
      }

      id = R.id.level_exp_layout;
      // LevelNeedExpLayout is another mchatcore view class; only its type is relied on here, with
      // the same cast rule as the other typed lookups.
      LevelNeedExpLayout levelExpLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelExpLayout == null) {
        break missingId;
      }

      id = R.id.num_anchor;
      AppCompatImageView numAnchor = ViewBindings.findChildViewById(rootView, id);
      if (numAnchor == null) {
        break missingId;
      }

      id = R.id.pk_avatar;
      SimpleDraweeView pkAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pkAvatar == null) {
        break missingId;
      }

      id = R.id.pk_avatar_focus;
      AppCompatImageView pkAvatarFocus = ViewBindings.findChildViewById(rootView, id);
      if (pkAvatarFocus == null) {
        break missingId;
      }

      id = R.id.pk_avatar_wrap;
      FrameLayout pkAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (pkAvatarWrap == null) {
        break missingId;
      }

      id = R.id.select_num_layout;
      LinearLayoutCompat selectNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectNumLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topup_label;
      AppCompatTextView topupLabel = ViewBindings.findChildViewById(rootView, id);
      if (topupLabel == null) {
        break missingId;
      }

      id = R.id.try_again;
      AppCompatTextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.try_again_layout;
      LinearLayoutCompat tryAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLayout == null) {
        break missingId;
      }

      id = R.id.tv_recommend_hint;
      AppCompatTextView tvRecommendHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendHint == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 25 views were found.
      id = R.id.view_pager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type passes every lookup
      // and then fails with ClassCastException.
      return new LayoutGiftPanelContentBinding((FrameLayout) rootView, avatarArea, buttonSend,
          coinsCount, comboCountDown, comboLabel, comboSend, comboSendWrap, currentGiftNum,
          giftLoadingBall, hostAvatar, hostAvatarFocus, hostAvatarWrap, layoutSlideGuide,
          levelExpLayout, numAnchor, pkAvatar, pkAvatarFocus, pkAvatarWrap, selectNumLayout,
          tabLayout, topupLabel, tryAgain, tryAgainLayout, tvRecommendHint, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled binding; any id
    // added, renamed or removed in the layout must also be changed here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
