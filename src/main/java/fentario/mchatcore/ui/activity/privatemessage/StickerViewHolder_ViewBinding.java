/*
 * Binds a sticker message row's views into StickerViewHolder fields from the row root passed as
 * source, and clears them on unbind. Every lookup is required, so the row layout must contain each
 * id with a matching type, or construction throws IllegalStateException.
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

public class StickerViewHolder_ViewBinding implements Unbinder {
  private StickerViewHolder target;

  @UiThread
  public StickerViewHolder_ViewBinding(StickerViewHolder target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    // ivSticker, like ivUserIcon, is cast to SimpleDraweeView, so the row layout must declare it
    // with that class or a subclass.
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'ivSticker'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llMsgContent = Utils.findRequiredViewAsType(source, R.id.ll_msg_content, "field 'llMsgContent'", LinearLayout.class);
    target.tvStickerName = Utils.findRequiredViewAsType(source, R.id.tv_sticker_name, "field 'tvStickerName'", TextView.class);
    target.sendStatusView = Utils.findRequiredViewAsType(source, R.id.send_status_view, "field 'sendStatusView'", BallPulseLoadingView.class);
    // ivImageView comes from the iv_send_failed id.
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_send_failed, "field 'ivImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once target is null, a second unbind throws. The nulling below drops the holder's view
    // references.
    this.target = null;

    target.ivUserIcon = null;
    target.ivSticker = null;
    target.tvTime = null;
    target.llMsgContent = null;
    target.tvStickerName = null;
    target.sendStatusView = null;
    target.ivImageView = null;
  }
}
