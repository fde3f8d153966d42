/*
 * Binds a ConstraintLayout layout with 22 child views and exposes each as a typed public final
 * field. The children are image, text and layout views, plus four fields typed as plain View.
 * inflate inflates the layout and hands its root to bind, which looks the children up one at a
 * time in the fixed order below and stops at the first one it cannot find. The constructor is
 * private, so a NavigationLayoutBinding exists only when all 22 lookups succeeded.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

/**
 * Every field is final and set once in the constructor, so code holding a binding reaches the same
 * view objects for as long as it keeps the binding.
 */
public final class NavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addIcon;

  /**
   * Typed as plain View, so the lookup places no class constraint on the view under this id. The
   * same holds for anchorGolive, redDot and redDotDiscover.
   */
  @NonNull
  public final View anchorExplore;

  @NonNull
  public final View anchorGolive;

  @NonNull
  public final SimpleDraweeView bottomBg;

  @NonNull
  public final SimpleDraweeView discoverIcon;

  @NonNull
  public final ConstraintLayout discoverLayout;

  @NonNull
  public final AppCompatTextView discoverTv;

  @NonNull
  public final SimpleDraweeView goLiveBtn;

  /**
   * Typed as ImageView, so bind accepts any subclass found under img_me_red_dot. A view outside
   * that hierarchy fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageView imgMeRedDot;

  @NonNull
  public final LinearLayoutCompat layoutLiveCountDown;

  @NonNull
  public final SimpleDraweeView liveIcon;

  @NonNull
  public final LinearLayoutCompat liveLayout;

  @NonNull
  public final TextView liveTv;

  @NonNull
  public final SimpleDraweeView meIcon;

  @NonNull
  public final ConstraintLayout meLayout;

  @NonNull
  public final AppCompatTextView meTv;

  @NonNull
  public final SimpleDraweeView messageIcon;

  @NonNull
  public final AppCompatTextView messageTv;

  @NonNull
  public final ConstraintLayout messagesLayout;

  @NonNull
  public final View redDot;

  @NonNull
  public final View redDotDiscover;

  @NonNull
  public final AppCompatTextView tvMaintainCountdown;

  /**
   * Private. bind passes the root first and then the 22 views, in the same order as the fields.
   */
  private NavigationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addIcon, @NonNull View anchorExplore, @NonNull View anchorGolive,
      @NonNull SimpleDraweeView bottomBg, @NonNull SimpleDraweeView discoverIcon,
      @NonNull ConstraintLayout discoverLayout, @NonNull AppCompatTextView discoverTv,
      @NonNull SimpleDraweeView goLiveBtn, @NonNull ImageView imgMeRedDot,
      @NonNull LinearLayoutCompat layoutLiveCountDown, @NonNull SimpleDraweeView liveIcon,
      @NonNull LinearLayoutCompat liveLayout, @NonNull TextView liveTv,
      @NonNull SimpleDraweeView meIcon, @NonNull ConstraintLayout meLayout,
      @NonNull AppCompatTextView meTv, @NonNull SimpleDraweeView messageIcon,
      @NonNull AppCompatTextView messageTv, @NonNull ConstraintLayout messagesLayout,
      @NonNull View redDot, @NonNull View redDotDiscover,
      @NonNull AppCompatTextView tvMaintainCountdown) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.anchorExplore = anchorExplore;
    this.anchorGolive = anchorGolive;
    this.bottomBg = bottomBg;
    this.discoverIcon = discoverIcon;
    this.discoverLayout = discoverLayout;
    this.discoverTv = discoverTv;
    this.goLiveBtn = goLiveBtn;
    this.imgMeRedDot = imgMeRedDot;
    this.layoutLiveCountDown = layoutLiveCountDown;
    this.liveIcon = liveIcon;
    this.liveLayout = liveLayout;
    this.liveTv = liveTv;
    this.meIcon = meIcon;
    this.meLayout = meLayout;
    this.meTv = meTv;
    this.messageIcon = messageIcon;
    this.messageTv = messageTv;
    this.messagesLayout = messagesLayout;
    this.redDot = redDot;
    this.redDotDiscover = redDotDiscover;
    this.tvMaintainCountdown = tvMaintainCountdown;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so all field views are descendants of
   * this root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each child must be a descendant of rootView with the listed id. The root is not one of the
   * lookups, so every field is a view separate from the root.
   */
  @NonNull
  public static NavigationLayoutBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.add_icon;
      // The generic lookup returns whatever view carries add_icon, and this assignment casts it. A
      // view of a mismatched class throws ClassCastException instead of taking the break.
      AppCompatImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.anchor_explore;
      View anchorExplore = ViewBindings.findChildViewById(rootView, id);
      if (anchorExplore == null) {
        break missingId;
      }

      id = R.id.anchor_golive;
      View anchorGolive = ViewBindings.findChildViewById(rootView, id);
      if (anchorGolive == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      SimpleDraweeView bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.discover_icon;
      SimpleDraweeView discoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoverIcon == null) {
        break missingId;
      }

      id = R.id.discover_layout;
      ConstraintLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      id = R.id.discover_tv;
      AppCompatTextView discoverTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverTv == null) {
        break missingId;
      }

      id = R.id.go_live_btn;
      SimpleDraweeView goLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (goLiveBtn == null) {
        break missingId;
      }

      id = R.id.img_me_red_dot;
      ImageView imgMeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (imgMeRedDot == null) {
        break missingId;
      }

      id = R.id.layout_live_count_down;
      LinearLayoutCompat layoutLiveCountDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveCountDown == null) {
        break missingId;
      }

      id = R.id.live_icon;
      SimpleDraweeView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      id = R.id.live_layout;
      LinearLayoutCompat liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.live_tv;
      TextView liveTv = ViewBindings.findChildViewById(rootView, id);
      if (liveTv == null) {
        break missingId;
      }

      id = R.id.me_icon;
      SimpleDraweeView meIcon = ViewBindings.findChildViewById(rootView, id);
      if (meIcon == null) {
        break missingId;
      }

      id = R.id.me_layout;
      ConstraintLayout meLayout = ViewBindings.findChildViewById(rootView, id);
      if (meLayout == null) {
        break missingId;
      }

      id = R.id.me_tv;
      AppCompatTextView meTv = ViewBindings.findChildViewById(rootView, id);
      if (meTv == null) {
        break missingId;
      }

      id = R.id.message_icon;
      SimpleDraweeView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_tv;
      AppCompatTextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.messages_layout;
      ConstraintLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.red_dot_discover;
      View redDotDiscover = ViewBindings.findChildViewById(rootView, id);
      if (redDotDiscover == null) {
        break missingId;
      }

      id = R.id.tv_maintain_countdown;
      // This is the last lookup, so reaching the return means none of the 22 breaks fired.
      AppCompatTextView tvMaintainCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainCountdown == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // children were found.
      return new NavigationLayoutBinding((ConstraintLayout) rootView, addIcon, anchorExplore,
          anchorGolive, bottomBg, discoverIcon, discoverLayout, discoverTv, goLiveBtn, imgMeRedDot,
          layoutLiveCountDown, liveIcon, liveLayout, liveTv, meIcon, meLayout, meTv, messageIcon,
          messageTv, messagesLayout, redDot, redDotDiscover, tvMaintainCountdown);
    }
    // id still holds the first missing id in lookup order. If both me_tv and red_dot are absent,
    // the break at me_tv fires first, and only me_tv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params that match that parent, and false stops inflate
    // from attaching the root and returning the parent instead.
    View root = inflater.inflate(R.layout.navigation_layout, parent, false);
    // Attaching happens here, before bind runs, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was added to parent, the root stays attached to parent.
    return bind(root);
  }
}
