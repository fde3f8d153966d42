/*
 * Connects a LiveJoinNewMemberBroadcastViewIml to eighteen views found under a supplied root, and
 * releases them again on unbind. The three block containers for super gift, super red packet and
 * Forbes, plus the two root layouts, are kept as plain View. Text, image and honor-layout children
 * are checked against their concrete classes. The constructor fills every field before returning,
 * and unbind nulls exactly the same eighteen fields, so adding a binding means adding it in both
 * places.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class LiveJoinNewMemberBroadcastViewIml_ViewBinding implements Unbinder {
  private LiveJoinNewMemberBroadcastViewIml target;

  @UiThread
  public LiveJoinNewMemberBroadcastViewIml_ViewBinding(LiveJoinNewMemberBroadcastViewIml target, View source) {
    this.target = target;

    // Plain findRequiredView checks only that the view exists, so these fields can hold any View
    // subclass the layout uses.
    target.allRootView = Utils.findRequiredView(source, R.id.layout_all_root, "field 'allRootView'");
    target.rootView = Utils.findRequiredView(source, R.id.layout_broadcast, "field 'rootView'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.tvBroadcastContent = Utils.findRequiredViewAsType(source, R.id.tv_broadcast_content, "field 'tvBroadcastContent'", TextView.class);
    target.layoutSuperGift = Utils.findRequiredView(source, R.id.layout_super_gift, "field 'layoutSuperGift'");
    target.tvSuperGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_super_gift_content, "field 'tvSuperGiftContent'", TextView.class);
    // The hint field reads from the id tv_super_gift_previous, not a name matching the field.
    // Renaming either the id or the field must keep this pairing.
    target.tvSuperGiftHint = Utils.findRequiredViewAsType(source, R.id.tv_super_gift_previous, "field 'tvSuperGiftHint'", TextView.class);
    target.layoutHonor = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'layoutHonor'", UserHonorLayout.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.layoutSuperRedPacket = Utils.findRequiredView(source, R.id.layout_super_red_packet, "field 'layoutSuperRedPacket'");
    target.tvSuperRedPacketContent = Utils.findRequiredViewAsType(source, R.id.tv_super_red_packet_content, "field 'tvSuperRedPacketContent'", TextView.class);
    target.tvRedPacketGo = Utils.findRequiredViewAsType(source, R.id.tv_super_red_packet_go, "field 'tvRedPacketGo'", TextView.class);
    // Assignment is by exact field name, so the target class must keep the field spelled img_icon.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.layoutForbes = Utils.findRequiredView(source, R.id.layout_forbes, "field 'layoutForbes'");
    target.imgForbesHead = Utils.findRequiredViewAsType(source, R.id.img_forbes_head, "field 'imgForbesHead'", SimpleDraweeView.class);
    target.imgForbesGift = Utils.findRequiredViewAsType(source, R.id.img_forbes_gift, "field 'imgForbesGift'", SimpleDraweeView.class);
    target.tvForbesContent = Utils.findRequiredViewAsType(source, R.id.tv_forbes_content, "field 'tvForbesContent'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveJoinNewMemberBroadcastViewIml target = this.target;
    // After the first unbind the reference is null, so a repeated call throws rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allRootView = null;
    target.rootView = null;
    target.imgAvatar = null;
    target.tvBroadcastContent = null;
    target.layoutSuperGift = null;
    target.tvSuperGiftContent = null;
    target.tvSuperGiftHint = null;
    target.layoutHonor = null;
    target.tvGo = null;
    target.layoutSuperRedPacket = null;
    target.tvSuperRedPacketContent = null;
    target.tvRedPacketGo = null;
    target.img_icon = null;
    target.layoutForbes = null;
    target.imgForbesHead = null;
    target.imgForbesGift = null;
    target.tvForbesContent = null;
    target.imgBg = null;
  }
}
