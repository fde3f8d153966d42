/*
 * Gives typed access to the views of a gift layout whose root is a LinearLayout. The static bind
 * method looks up each required child by resource id, in the same order as the fields, and stops
 * at the first one that is absent. When all are found, bind passes them, together with the nested
 * user honor binding, to the private constructor. An instance only stores these references and
 * returns the root from getRoot, so a binding returned by bind holds no null view.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.commonView.chat.MessGiftBackgroundView;
import fentario.rings.R;

public final class BroadcastSmallGiftLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind fills it by casting the view it receives, so
   * that view must itself be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView comboAnim;

  @NonNull
  public final TextView comboCount;

  @NonNull
  public final FrameLayout comboWrap;

  @NonNull
  public final FrameLayout expAnimContainer;

  @NonNull
  public final ImageView messAnimation;

  @NonNull
  public final TextView messComboCount;

  @NonNull
  public final TextView messCount;

  @NonNull
  public final FrameLayout messCountWrap;

  @NonNull
  public final SimpleDraweeView pageGifGiftImage;

  @NonNull
  public final ImageView pageGiftBg;

  @NonNull
  public final MessGiftBackgroundView pageGiftMessBg;

  @NonNull
  public final TextView pageGiftSenderName;

  @NonNull
  public final SimpleDraweeView pageGiftUserAvatar;

  @NonNull
  public final LinearLayout pageGiftWrap;

  /**
   * Holds a binding object rather than a View, because bind wraps the found user_honor_layout view
   * through UserHonorLayoutBinding.bind.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  @NonNull
  public final LinearLayout userInfoWrap;

  /**
   * Private, so only code in this class creates instances; bind calls it after finding every
   * argument, and the constructor stores them as given with no further checks.
   */
  private BroadcastSmallGiftLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView comboAnim, @NonNull TextView comboCount, @NonNull FrameLayout comboWrap,
      @NonNull FrameLayout expAnimContainer, @NonNull ImageView messAnimation,
      @NonNull TextView messComboCount, @NonNull TextView messCount,
      @NonNull FrameLayout messCountWrap, @NonNull SimpleDraweeView pageGifGiftImage,
      @NonNull ImageView pageGiftBg, @NonNull MessGiftBackgroundView pageGiftMessBg,
      @NonNull TextView pageGiftSenderName, @NonNull SimpleDraweeView pageGiftUserAvatar,
      @NonNull LinearLayout pageGiftWrap, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull LinearLayout userInfoWrap) {
    this.rootView = rootView;
    this.comboAnim = comboAnim;
    this.comboCount = comboCount;
    this.comboWrap = comboWrap;
    this.expAnimContainer = expAnimContainer;
    this.messAnimation = messAnimation;
    this.messComboCount = messComboCount;
    this.messCount = messCount;
    this.messCountWrap = messCountWrap;
    this.pageGifGiftImage = pageGifGiftImage;
    this.pageGiftBg = pageGiftBg;
    this.pageGiftMessBg = pageGiftMessBg;
    this.pageGiftSenderName = pageGiftSenderName;
    this.pageGiftUserAvatar = pageGiftUserAvatar;
    this.pageGiftWrap = pageGiftWrap;
    this.userHonorLayout = userHonorLayout;
    this.userInfoWrap = userInfoWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view that is already inflated and searches below it with
   * ViewBindings.findChildViewById, one id at a time.
   */
  @NonNull
  public static BroadcastSmallGiftLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a failed lookup it still holds that
      // lookup's id; for example, if combo_count is absent, the break at the second check leaves
      // id equal to R.id.combo_count and the error names it.
      id = R.id.combo_anim;
      ImageView comboAnim = ViewBindings.findChildViewById(rootView, id);
      if (comboAnim == null) {
        break missingId;
      }

      id = R.id.combo_count;
      TextView comboCount = ViewBindings.findChildViewById(rootView, id);
      if (comboCount == null) {
        break missingId;
      }

      id = R.id.combo_wrap;
      FrameLayout comboWrap = ViewBindings.findChildViewById(rootView, id);
      if (comboWrap == null) {
        break missingId;
      }

      id = R.id.exp_anim_container;
      FrameLayout expAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (expAnimContainer == null) {
        break missingId;
      }

      id = R.id.mess_animation;
      ImageView messAnimation = ViewBindings.findChildViewById(rootView, id);
      if (messAnimation == null) {
        break missingId;
      }

      id = R.id.mess_combo_count;
      TextView messComboCount = ViewBindings.findChildViewById(rootView, id);
      if (messComboCount == null) {
        break missingId;
      }

      id = R.id.mess_count;
      TextView messCount = ViewBindings.findChildViewById(rootView, id);
      if (messCount == null) {
        break missingId;
      }

      id = R.id.mess_count_wrap;
      FrameLayout messCountWrap = ViewBindings.findChildViewById(rootView, id);
      if (messCountWrap == null) {
        break missingId;
      }

      id = R.id.page_gif_gift_image;
      SimpleDraweeView pageGifGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (pageGifGiftImage == null) {
        break missingId;
      }

      id = R.id.page_gift_bg;
      ImageView pageGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (pageGiftBg == null) {
        break missingId;
      }

      id = R.id.page_gift_mess_bg;
      MessGiftBackgroundView pageGiftMessBg = ViewBindings.findChildViewById(rootView, id);
      if (pageGiftMessBg == null) {
        break missingId;
      }

      id = R.id.page_gift_sender_name;
      TextView pageGiftSenderName = ViewBindings.findChildViewById(rootView, id);
      if (pageGiftSenderName == null) {
        break missingId;
      }

      id = R.id.page_gift_user_avatar;
      SimpleDraweeView pageGiftUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pageGiftUserAvatar == null) {
        break missingId;
      }

      id = R.id.page_gift_wrap;
      LinearLayout pageGiftWrap = ViewBindings.findChildViewById(rootView, id);
      if (pageGiftWrap == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // Runs before user_info_wrap is checked, so if that last view is absent this nested binding
      // is built and then discarded; an exception thrown inside the nested bind leaves this method
      // directly instead of reaching the message below.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.user_info_wrap;
      LinearLayout userInfoWrap = ViewBindings.findChildViewById(rootView, id);
      if (userInfoWrap == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new BroadcastSmallGiftLayoutBinding((LinearLayout) rootView, comboAnim, comboCount,
          comboWrap, expAnimContainer, messAnimation, messComboCount, messCount, messCountWrap,
          pageGifGiftImage, pageGiftBg, pageGiftMessBg, pageGiftSenderName, pageGiftUserAvatar,
          pageGiftWrap, binding_userHonorLayout, userInfoWrap);
    }
    // Turns the numeric id into its full resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException, so a layout that lacks a required id fails at bind time
    // instead of later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
