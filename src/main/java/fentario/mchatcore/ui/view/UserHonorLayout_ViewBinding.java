/*
 * Binds eleven badge and label views of a UserHonorLayout by resource ID: four SimpleDraweeViews,
 * six ImageViews and one LevelLabelView. unbind() sets each field to null and can be called once
 * per binding.
 */
package fentario.mchatcore.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class UserHonorLayout_ViewBinding implements Unbinder {
  private UserHonorLayout target;

  @UiThread
  public UserHonorLayout_ViewBinding(UserHonorLayout target) {
    // Uses the layout as its own lookup root.
    this(target, target);
  }

  @UiThread
  public UserHonorLayout_ViewBinding(UserHonorLayout target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its ID is absent.
    target.userBadge = Utils.findRequiredViewAsType(source, R.id.user_badge, "field 'userBadge'", SimpleDraweeView.class);
    target.kingBadge = Utils.findRequiredViewAsType(source, R.id.king_badge, "field 'kingBadge'", SimpleDraweeView.class);
    target.userHostBadge = Utils.findRequiredViewAsType(source, R.id.user_host_badge, "field 'userHostBadge'", SimpleDraweeView.class);
    target.mBlogVerify = Utils.findRequiredViewAsType(source, R.id.img_blog_verify, "field 'mBlogVerify'", ImageView.class);
    // The level view must be a LevelLabelView, the shine-drawing TextView subclass; a plain
    // TextView under this ID makes the lookup throw IllegalStateException.
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", LevelLabelView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mVip'", ImageView.class);
    target.mVerified = Utils.findRequiredViewAsType(source, R.id.verified, "field 'mVerified'", ImageView.class);
    target.mPartner = Utils.findRequiredViewAsType(source, R.id.partner, "field 'mPartner'", ImageView.class);
    target.mVerifiedLow = Utils.findRequiredViewAsType(source, R.id.verified_low, "field 'mVerifiedLow'", ImageView.class);
    target.mVerifiedKol = Utils.findRequiredViewAsType(source, R.id.img_kol_verify, "field 'mVerifiedKol'", ImageView.class);
    target.labelImage = Utils.findRequiredViewAsType(source, R.id.user_lable_icon, "field 'labelImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHonorLayout target = this.target;
    // Fails on a repeat call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userBadge = null;
    target.kingBadge = null;
    target.userHostBadge = null;
    target.mBlogVerify = null;
    // Nulling this reference does not stop a running shine on the level view; its own
    // onDetachedFromWindow does that.
    target.mLevel = null;
    target.mVip = null;
    target.mVerified = null;
    target.mPartner = null;
    target.mVerifiedLow = null;
    target.mVerifiedKol = null;
    target.labelImage = null;
  }
}
