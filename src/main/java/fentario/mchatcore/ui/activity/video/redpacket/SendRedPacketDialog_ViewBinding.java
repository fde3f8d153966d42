/*
 * Binds the send-red-packet dialog's views, including a switch, a list and balance and top-up
 * texts, to a SendRedPacketDialog. unbind() nulls them once and rejects any later call. No
 * listeners are set, so the dialog must wire its own interactions.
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

public class SendRedPacketDialog_ViewBinding implements Unbinder {
  private SendRedPacketDialog target;

  @UiThread
  public SendRedPacketDialog_ViewBinding(SendRedPacketDialog target, View source) {
    this.target = target;

    target.layoutSend = Utils.findRequiredView(source, R.id.layout_send, "field 'layoutSend'");
    target.layoutSendDetail = Utils.findRequiredView(source, R.id.layout_send_detail, "field 'layoutSendDetail'");
    // Bound as a plain View with no cast, like the two layouts above it.
    target.imgSettingRedPoint = Utils.findRequiredView(source, R.id.img_setting_red_point, "field 'imgSettingRedPoint'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvSendNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvSendNext'", TextView.class);
    target.tvOverRank = Utils.findRequiredViewAsType(source, R.id.tv_over_ranks, "field 'tvOverRank'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgClose1 = Utils.findRequiredViewAsType(source, R.id.img_close1, "field 'imgClose1'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
    // The id honors_layout backs the field userHonorLayout.
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", SubscriptTextView.class);
    target.tvCoinsBalance = Utils.findRequiredViewAsType(source, R.id.tv_coins_balance, "field 'tvCoinsBalance'", TextView.class);
    // Bound as SwitchCompat. Any listener for its checked state is not set in this class.
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchCompat'", SwitchCompat.class);
    target.tvTopup = Utils.findRequiredViewAsType(source, R.id.tv_topup, "field 'tvTopup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedPacketDialog target = this.target;
    // After the first unbind() the target is null, so any repeat call throws
    // IllegalStateException.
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
