/*
 * Binds the views of a room-invite message row into PrivateRoomInviteMsgHolder fields and clears
 * them in unbind. The caller passes the row's root view as source. Every lookup is required, so a
 * missing or mistyped view throws IllegalStateException during construction.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.loops.R;

public class PrivateRoomInviteMsgHolder_ViewBinding implements Unbinder {
  private PrivateRoomInviteMsgHolder target;

  @UiThread
  public PrivateRoomInviteMsgHolder_ViewBinding(PrivateRoomInviteMsgHolder target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    // ivMsgContent and ivMsgTime are TextView fields, bound from the tv_text_msg and tv_time ids.
    target.ivMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_text_msg, "field 'ivMsgContent'", TextView.class);
    target.ivMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'ivMsgTime'", TextView.class);
    target.llMsgContent = Utils.findRequiredViewAsType(source, R.id.ll_msg_content, "field 'llMsgContent'", LinearLayout.class);
    target.bottomSpace = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomSpace'");
    // clickLabel is the one view this holder binds beyond the set bound by
    // TextMsgViewHolder_ViewBinding.
    target.clickLabel = Utils.findRequiredViewAsType(source, R.id.click_label, "field 'clickLabel'", TextView.class);
    target.sendStatusView = Utils.findRequiredViewAsType(source, R.id.send_status_view, "field 'sendStatusView'", BallPulseLoadingView.class);
    // ivImageView is taken from the iv_send_failed id.
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_send_failed, "field 'ivImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateRoomInviteMsgHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, a second unbind throws. The fields are then nulled so the holder stops holding
    // the row's views.
    this.target = null;

    target.ivUserIcon = null;
    target.ivMsgContent = null;
    target.ivMsgTime = null;
    target.llMsgContent = null;
    target.bottomSpace = null;
    target.clickLabel = null;
    target.sendStatusView = null;
    target.ivImageView = null;
  }
}
