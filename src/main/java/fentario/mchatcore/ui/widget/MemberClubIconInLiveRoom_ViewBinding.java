/*
 * Fills the icon, member count, red dot and grey overlay fields of MemberClubIconInLiveRoom by
 * resource id, and nulls them on unbind.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class MemberClubIconInLiveRoom_ViewBinding implements Unbinder {
  private MemberClubIconInLiveRoom target;

  @UiThread
  public MemberClubIconInLiveRoom_ViewBinding(MemberClubIconInLiveRoom target) {
    // Searches the widget itself, whose constructor has already inflated the layout into it.
    this(target, target);
  }

  @UiThread
  public MemberClubIconInLiveRoom_ViewBinding(MemberClubIconInLiveRoom target, View source) {
    this.target = target;

    target.memberClubIcon = Utils.findRequiredViewAsType(source, R.id.icon_memberclub, "field 'memberClubIcon'", SimpleDraweeView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    // The red dot and grey overlay are bound as plain View, with no class check.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.viewGrey = Utils.findRequiredView(source, R.id.view_grey, "field 'viewGrey'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberClubIconInLiveRoom target = this.target;
    // The target is cleared after this check, so only the first unbind nulls the fields and later
    // calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberClubIcon = null;
    target.memberCount = null;
    target.redDot = null;
    target.viewGrey = null;
  }
}
