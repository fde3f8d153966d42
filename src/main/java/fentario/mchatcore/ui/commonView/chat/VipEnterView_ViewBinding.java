/*
 * Copies the views of a VipEnterView layout into that view's fields, and clears them again, under
 * ButterKnife's Unbinder contract. The constructor binds two groups of views: the standard enter
 * row (wrapper, layout, avatar, text, honors) and the super-enter group (effect, avatar, name and
 * its two ConstraintLayouts). unbind nulls all ten fields and rejects a second call.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class VipEnterView_ViewBinding implements Unbinder {
  private VipEnterView target;

  @UiThread
  public VipEnterView_ViewBinding(VipEnterView target, View source) {
    this.target = target;

    // The wrapper and layout use the untyped lookup, so they are bound as plain View fields
    // without a cast check.
    target.mVipEnterWraper = Utils.findRequiredView(source, R.id.vertical_full_vip_enter_wraper, "field 'mVipEnterWraper'");
    target.mVipEnterLayout = Utils.findRequiredView(source, R.id.vertical_full_vip_enter_layout, "field 'mVipEnterLayout'");
    // A missing id or a wrong view class throws IllegalStateException here, at bind time.
    target.mVipEnterAvatar = Utils.findRequiredViewAsType(source, R.id.vertical_full_vip_enter_avatar, "field 'mVipEnterAvatar'", SimpleDraweeView.class);
    target.mVipEnterText = Utils.findRequiredViewAsType(source, R.id.vertical_full_vip_enter_text, "field 'mVipEnterText'", TextView.class);
    target.mHonorsLayout = Utils.findRequiredViewAsType(source, R.id.honor_layout, "field 'mHonorsLayout'", UserHonorLayout.class);
    target.superEnterEffect = Utils.findRequiredViewAsType(source, R.id.super_enter_effect, "field 'superEnterEffect'", SimpleDraweeView.class);
    target.superAvatar = Utils.findRequiredViewAsType(source, R.id.super_avatar, "field 'superAvatar'", SimpleDraweeView.class);
    target.superName = Utils.findRequiredViewAsType(source, R.id.super_name, "field 'superName'", TextView.class);
    // superLayout and desLayout must be ConstraintLayout instances in the layout, or the typed
    // lookup throws.
    target.superLayout = Utils.findRequiredViewAsType(source, R.id.super_enter_layout, "field 'superLayout'", ConstraintLayout.class);
    target.desLayout = Utils.findRequiredViewAsType(source, R.id.super_des_area, "field 'desLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipEnterView target = this.target;
    // Clearing this.target before touching the fields makes any later unbind hit this check and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so no inflated view stays referenced
    // after unbinding.
    target.mVipEnterWraper = null;
    target.mVipEnterLayout = null;
    target.mVipEnterAvatar = null;
    target.mVipEnterText = null;
    target.mHonorsLayout = null;
    target.superEnterEffect = null;
    target.superAvatar = null;
    target.superName = null;
    target.superLayout = null;
    target.desLayout = null;
  }
}
