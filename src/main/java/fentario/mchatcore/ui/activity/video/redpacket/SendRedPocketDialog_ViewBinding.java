/*
 * Looks up each view of a SendRedPocketDialog inside a given root view by resource id and stores
 * it in the dialog's matching field, then clears those fields again on unbind. The constructor
 * must run on the UI thread before the dialog touches any of these fields. unbind works once per
 * binding: it drops its own target reference, so a second call throws.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.loops.R;

public class SendRedPocketDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private SendRedPocketDialog target;

  @UiThread
  public SendRedPocketDialog_ViewBinding(SendRedPocketDialog target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, so a layout lacking any of these
    // ids fails at bind time instead of leaving a null field. The quoted string names the field in
    // that error message.
    target.layoutSend = Utils.findRequiredView(source, R.id.layout_send, "field 'layoutSend'");
    target.layoutSendDetail = Utils.findRequiredView(source, R.id.layout_send_detail, "field 'layoutSendDetail'");
    target.imgSettingRedPoint = Utils.findRequiredView(source, R.id.img_setting_red_point, "field 'imgSettingRedPoint'");
    // The AsType variant also casts the found view to the given class, so a view of another type
    // under the same id fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    // tvSendNext is bound to R.id.tv_next, an id that does not follow the field's name.
    target.tvSendNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvSendNext'", TextView.class);
    target.tvOverRank = Utils.findRequiredViewAsType(source, R.id.tv_over_ranks, "field 'tvOverRank'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgClose1 = Utils.findRequiredViewAsType(source, R.id.img_close1, "field 'imgClose1'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", SubscriptTextView.class);
    target.tvCoinsBalance = Utils.findRequiredViewAsType(source, R.id.tv_coins_balance, "field 'tvCoinsBalance'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchCompat'", SwitchCompat.class);
    target.tvTopup = Utils.findRequiredViewAsType(source, R.id.tv_topup, "field 'tvTopup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedPocketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSend = null;
    target.layoutSendDetail = null;
    target.imgSettingRedPoint = null;
    target.recyclerView = null;
    target.tvSend = null;
    target.tvSendNext = null;
    target.tvOverRank = null;
    target.imgClose = null;
    target.imgClose1 = null;
    target.imgSetting = null;
    target.imgHead = null;
    target.userHonorLayout = null;
    target.tvName = null;
    target.tvCoinsBalance = null;
    target.switchCompat = null;
    target.tvTopup = null;
  }
}
