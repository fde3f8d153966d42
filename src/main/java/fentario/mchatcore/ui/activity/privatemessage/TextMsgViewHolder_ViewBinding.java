/*
 * Binds a text message row's views into TextMsgViewHolder fields from the row root passed as
 * source, and clears them on unbind. Every lookup is required, so a missing id or a wrong view
 * class throws IllegalStateException during construction.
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

public class TextMsgViewHolder_ViewBinding implements Unbinder {
  private TextMsgViewHolder target;

  @UiThread
  public TextMsgViewHolder_ViewBinding(TextMsgViewHolder target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    // ivMsgContent and ivMsgTime are TextView fields, bound from the tv_text_msg and tv_time ids.
    target.ivMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_text_msg, "field 'ivMsgContent'", TextView.class);
    target.ivMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'ivMsgTime'", TextView.class);
    target.llMsgContent = Utils.findRequiredViewAsType(source, R.id.ll_msg_content, "field 'llMsgContent'", LinearLayout.class);
    // bottomSpace uses the untyped lookup, so any view with the bottom_space id is accepted.
    target.bottomSpace = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomSpace'");
    target.sendStatusView = Utils.findRequiredViewAsType(source, R.id.send_status_view, "field 'sendStatusView'", BallPulseLoadingView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_send_failed, "field 'ivImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMsgViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target makes a repeated unbind throw. The fields are then nulled so the holder no
    // longer keeps the row's views.
    this.target = null;

    target.ivUserIcon = null;
    target.ivMsgContent = null;
    target.ivMsgTime = null;
    target.llMsgContent = null;
    target.bottomSpace = null;
    target.sendStatusView = null;
    target.ivImageView = null;
  }
}
