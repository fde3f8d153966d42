/*
 * Binds a view tree rooted at a FrameLayout to typed fields by looking up each required child by
 * resource id. The static bind method checks the ids in a fixed order and stops at the first one
 * it cannot find. It then either builds the binding from all the views it found or throws an error
 * naming that id. The honor layout child is wrapped in its own binding, and the root itself also
 * serves as the vipEnterLayout field.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class VipEnterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserHonorLayoutBinding honorLayout;

  @NonNull
  public final SimpleDraweeView superAvatar;

  @NonNull
  public final ConstraintLayout superDesArea;

  @NonNull
  public final SimpleDraweeView superEnterEffect;

  @NonNull
  public final ConstraintLayout superEnterLayout;

  @NonNull
  public final TextView superName;

  @NonNull
  public final SimpleDraweeView verticalFullVipEnterAvatar;

  @NonNull
  public final LinearLayout verticalFullVipEnterLayout;

  @NonNull
  public final TextView verticalFullVipEnterText;

  @NonNull
  public final FrameLayout verticalFullVipEnterWraper;

  @NonNull
  public final FrameLayout vipEnterLayout;

  /**
   * Private, so every instance comes from bind, which has already null-checked each child it
   * looked up before calling this.
   */
  private VipEnterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull UserHonorLayoutBinding honorLayout, @NonNull SimpleDraweeView superAvatar,
      @NonNull ConstraintLayout superDesArea, @NonNull SimpleDraweeView superEnterEffect,
      @NonNull ConstraintLayout superEnterLayout, @NonNull TextView superName,
      @NonNull SimpleDraweeView verticalFullVipEnterAvatar,
      @NonNull LinearLayout verticalFullVipEnterLayout,
      @NonNull TextView verticalFullVipEnterText,
      @NonNull FrameLayout verticalFullVipEnterWraper, @NonNull FrameLayout vipEnterLayout) {
    this.rootView = rootView;
    this.honorLayout = honorLayout;
    this.superAvatar = superAvatar;
    this.superDesArea = superDesArea;
    this.superEnterEffect = superEnterEffect;
    this.superEnterLayout = superEnterLayout;
    this.superName = superName;
    this.verticalFullVipEnterAvatar = verticalFullVipEnterAvatar;
    this.verticalFullVipEnterLayout = verticalFullVipEnterLayout;
    this.verticalFullVipEnterText = verticalFullVipEnterText;
    this.verticalFullVipEnterWraper = verticalFullVipEnterWraper;
    this.vipEnterLayout = vipEnterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a FrameLayout, or the casts near the end throw ClassCastException,
   * though only after every child lookup has succeeded.
   */
  @NonNull
  public static VipEnterLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id still set, for the error below.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path with a
    // plain break instead of repeating the throw.
    missingId: {
      id = R.id.honor_layout;
      View honorLayout = ViewBindings.findChildViewById(rootView, id);
      // If honor_layout is absent, this if is skipped and the block simply ends with id still
      // holding honor_layout, so the error path is reached without any break.
      if (honorLayout != null) {
        // Stores the honor_layout child through its own binding class rather than as a raw view.
        UserHonorLayoutBinding binding_honorLayout = UserHonorLayoutBinding.bind(honorLayout);
        id = R.id.super_avatar;
        // Example: if super_avatar is absent, id stays R.id.super_avatar, the break skips all
        // later lookups, and the thrown message ends with that id's resource name.
        SimpleDraweeView superAvatar = ViewBindings.findChildViewById(rootView, id);
        if (superAvatar == null) {
          break missingId;
        }

        id = R.id.super_des_area;
        ConstraintLayout superDesArea = ViewBindings.findChildViewById(rootView, id);
        if (superDesArea == null) {
          break missingId;
        }

        id = R.id.super_enter_effect;
        SimpleDraweeView superEnterEffect = ViewBindings.findChildViewById(rootView, id);
        if (superEnterEffect == null) {
          break missingId;
        }

        id = R.id.super_enter_layout;
        ConstraintLayout superEnterLayout = ViewBindings.findChildViewById(rootView, id);
        if (superEnterLayout == null) {
          break missingId;
        }

        id = R.id.super_name;
        TextView superName = ViewBindings.findChildViewById(rootView, id);
        if (superName == null) {
          break missingId;
        }

        id = R.id.vertical_full_vip_enter_avatar;
        SimpleDraweeView verticalFullVipEnterAvatar = ViewBindings.findChildViewById(rootView, id);
        if (verticalFullVipEnterAvatar == null) {
          break missingId;
        }

        id = R.id.vertical_full_vip_enter_layout;
        LinearLayout verticalFullVipEnterLayout = ViewBindings.findChildViewById(rootView, id);
        if (verticalFullVipEnterLayout == null) {
          break missingId;
        }

        id = R.id.vertical_full_vip_enter_text;
        TextView verticalFullVipEnterText = ViewBindings.findChildViewById(rootView, id);
        if (verticalFullVipEnterText == null) {
          break missingId;
        }

        id = R.id.vertical_full_vip_enter_wraper;
        FrameLayout verticalFullVipEnterWraper = ViewBindings.findChildViewById(rootView, id);
        if (verticalFullVipEnterWraper == null) {
          break missingId;
        }

        // Not looked up as a child: the root itself serves as vip_enter_layout, so this field and
        // rootView refer to the same object.
        FrameLayout vipEnterLayout = (FrameLayout) rootView;

        return new VipEnterLayoutBinding((FrameLayout) rootView, binding_honorLayout, superAvatar,
            superDesArea, superEnterEffect, superEnterLayout, superName, verticalFullVipEnterAvatar,
            verticalFullVipEnterLayout, verticalFullVipEnterText, verticalFullVipEnterWraper,
            vipEnterLayout);
      }
    }
    // Reached only after a failed lookup; getResourceName turns the numeric id into its full
    // package:type/name form for the message, and throws Resources.NotFoundException if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
