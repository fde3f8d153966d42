/*
 * Binds the views of the red-packet opening dialog to the fields of an
 * OpenRedPacketDialogFragment. The constructor looks up each id under source, and unbind() nulls
 * every field after marking the binding cleared. No click listeners are attached here, so
 * unbinding only drops view references. The layout must contain every listed id, or construction
 * throws.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.loops.R;

public class OpenRedPacketDialogFragment_ViewBinding implements Unbinder {
  private OpenRedPacketDialogFragment target;

  /**
   * source is the root whose subtree is searched. Any absent id, or a view of the wrong class,
   * makes ButterKnife's Utils throw an exception that names the field.
   */
  @UiThread
  public OpenRedPacketDialogFragment_ViewBinding(OpenRedPacketDialogFragment target, View source) {
    this.target = target;

    // These five are found without a type cast, so any View subclass at these ids is accepted.
    // Only the id must exist.
    target.layoutOpen = Utils.findRequiredView(source, R.id.layout_open, "field 'layoutOpen'");
    target.layoutDetail = Utils.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
    target.layoutOpenNull = Utils.findRequiredView(source, R.id.layout_open_null, "field 'layoutOpenNull'");
    target.layoutNoNetWork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetWork'");
    target.layoutNetworkOk = Utils.findRequiredView(source, R.id.layout_net_work_ok, "field 'layoutNetworkOk'");
    // The head, name and honor views come in pairs, one set with the 1 suffix, and each member is
    // bound to its own id.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
    target.imgHead1 = Utils.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", SimpleDraweeView.class);
    // Bound as SubscriptTextView, so a plain TextView at tv_name fails the type check.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", SubscriptTextView.class);
    target.tvname1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvname1'", SubscriptTextView.class);
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.user_honor_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.userHonorLayout1 = Utils.findRequiredViewAsType(source, R.id.user_honor_layout1, "field 'userHonorLayout1'", UserHonorLayout.class);
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", ImageView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvGrabedDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_grabed_diamonds, "field 'tvGrabedDiamonds'", TextView.class);
    target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'tvShowDetail'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.tvOpenedNumber = Utils.findRequiredViewAsType(source, R.id.tv_opened, "field 'tvOpenedNumber'", TextView.class);
    // The RecyclerView is only bound here; its adapter and layout manager are not set in this
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgOpenAnim = Utils.findRequiredViewAsType(source, R.id.img_open_amin, "field 'imgOpenAnim'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFollow1 = Utils.findRequiredViewAsType(source, R.id.tv_follow1, "field 'tvFollow1'", TextView.class);
    target.tvFollowTips = Utils.findRequiredViewAsType(source, R.id.tv_follow_tips, "field 'tvFollowTips'", TextView.class);
  }

  /**
   * this.target is nulled before the fields, so calling unbind() a second time hits the check
   * below and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenRedPacketDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOpen = null;
    target.layoutDetail = null;
    target.layoutOpenNull = null;
    target.layoutNoNetWork = null;
    target.layoutNetworkOk = null;
    target.imgHead = null;
    target.imgHead1 = null;
    target.tvname = null;
    target.tvname1 = null;
    target.userHonorLayout = null;
    target.userHonorLayout1 = null;
    target.imgOpen = null;
    target.tvOpen = null;
    target.tvGrabedDiamonds = null;
    target.tvShowDetail = null;
    target.tvRefresh = null;
    target.tvOpenedNumber = null;
    target.recyclerView = null;
    target.imgClose = null;
    target.imgOpenAnim = null;
    target.tvFollow = null;
    target.tvFollow1 = null;
    target.tvFollowTips = null;
  }
}
