/*
 * Binds a FrameLayout-rooted layout that holds seven direct child views plus one sub-layout, which
 * is wrapped in its own nested binding. The static bind method resolves each id in order and binds
 * the sub-layout as soon as its root view is found. The private constructor then stores the
 * results. Callers reach the sub-layout's views through sendPrivateGiftTopTitle rather than
 * through fields of this class.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.MoMarqueeTextView;
import fentario.rings.R;

public final class LayoutGiftPanelGiftingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget class in the layout is accepted for this id.
   */
  @NonNull
  public final View bgTopup;

  @NonNull
  public final MoMarqueeTextView giftPrompt;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final RelativeLayout layoutDoubleExpHint;

  @NonNull
  public final RelativeLayout layoutFirstTopUp;

  /**
   * Holds a binding, not a view: the sub-layout's root is available through its getRoot. Its
   * children were already resolved by LayoutSendPrivateGiftTitleBinding.bind while this class was
   * being bound.
   */
  @NonNull
  public final LayoutSendPrivateGiftTitleBinding sendPrivateGiftTopTitle;

  @NonNull
  public final AppCompatTextView tvDoubleExpHint;

  @NonNull
  public final AppCompatTextView tvDoubleExpToMember;

  private LayoutGiftPanelGiftingBinding(@NonNull FrameLayout rootView, @NonNull View bgTopup,
      @NonNull MoMarqueeTextView giftPrompt, @NonNull AppCompatImageView imgArrow,
      @NonNull RelativeLayout layoutDoubleExpHint, @NonNull RelativeLayout layoutFirstTopUp,
      @NonNull LayoutSendPrivateGiftTitleBinding sendPrivateGiftTopTitle,
      @NonNull AppCompatTextView tvDoubleExpHint, @NonNull AppCompatTextView tvDoubleExpToMember) {
    this.rootView = rootView;
    this.bgTopup = bgTopup;
    this.giftPrompt = giftPrompt;
    this.imgArrow = imgArrow;
    this.layoutDoubleExpHint = layoutDoubleExpHint;
    this.layoutFirstTopUp = layoutFirstTopUp;
    this.sendPrivateGiftTopTitle = sendPrivateGiftTopTitle;
    this.tvDoubleExpHint = tvDoubleExpHint;
    this.tvDoubleExpToMember = tvDoubleExpToMember;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Order matters for the error: the first id that cannot be found is the one the exception names,
   * and nothing after it is checked.
   */
  @NonNull
  public static LayoutGiftPanelGiftingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_topup;
      View bgTopup = ViewBindings.findChildViewById(rootView, id);
      if (bgTopup == null) {
        break missingId;
      }

      id = R.id.gift_prompt;
      MoMarqueeTextView giftPrompt = ViewBindings.findChildViewById(rootView, id);
      if (giftPrompt == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.layout_double_exp_hint;
      RelativeLayout layoutDoubleExpHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoubleExpHint == null) {
        break missingId;
      }

      id = R.id.layout_first_top_up;
      RelativeLayout layoutFirstTopUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstTopUp == null) {
        break missingId;
      }

      id = R.id.send_private_gift_top_title;
      // The sub-layout's root is looked up as a plain View; its own binding class checks its type
      // and children.
      View sendPrivateGiftTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendPrivateGiftTopTitle == null) {
        break missingId;
      }
      // The nested bind runs before tv_double_exp_hint and tv_double_exp_to_member are checked. If
      // a view inside the sub-layout is missing, that bind throws its own exception naming the
      // inner id, the exception propagates from here, and this method's later lookups never run.
      LayoutSendPrivateGiftTitleBinding binding_sendPrivateGiftTopTitle = LayoutSendPrivateGiftTitleBinding.bind(sendPrivateGiftTopTitle);

      id = R.id.tv_double_exp_hint;
      AppCompatTextView tvDoubleExpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleExpHint == null) {
        break missingId;
      }

      id = R.id.tv_double_exp_to_member;
      AppCompatTextView tvDoubleExpToMember = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleExpToMember == null) {
        break missingId;
      }

      // The nested binding object is passed to the constructor, not the raw view found for
      // send_private_gift_top_title.
      return new LayoutGiftPanelGiftingBinding((FrameLayout) rootView, bgTopup, giftPrompt,
          imgArrow, layoutDoubleExpHint, layoutFirstTopUp, binding_sendPrivateGiftTopTitle,
          tvDoubleExpHint, tvDoubleExpToMember);
    }
    // Example: if every lookup succeeds except tv_double_exp_to_member, id still holds
    // R.id.tv_double_exp_to_member and the message ends with id/tv_double_exp_to_member.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
