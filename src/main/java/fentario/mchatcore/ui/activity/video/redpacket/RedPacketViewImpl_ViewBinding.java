/*
 * Binds the red-packet widget's root, two containers, head image, countdown text and count text to
 * a RedPacketViewImpl, and nulls them on unbind().
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class RedPacketViewImpl_ViewBinding implements Unbinder {
  private RedPacketViewImpl target;

  @UiThread
  public RedPacketViewImpl_ViewBinding(RedPacketViewImpl target, View source) {
    this.target = target;

    // These three containers are bound as plain View with no type check. The other three are cast
    // to their declared classes.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRedPacket = Utils.findRequiredView(source, R.id.layout_red_packet, "field 'layoutRedPacket'");
    target.layoutRedPacket1 = Utils.findRequiredView(source, R.id.layout_red_packet1, "field 'layoutRedPacket1'");
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head123, "field 'imgHead'", SimpleDraweeView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    // The id tv_count fills the field tvRedPacketCount, so the field name and the id differ.
    target.tvRedPacketCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvRedPacketCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketViewImpl target = this.target;
    // Reaching this with a null target means the bindings were already cleared, and it throws
    // rather than nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.layoutRedPacket = null;
    target.layoutRedPacket1 = null;
    target.imgHead = null;
    target.tvCountDown = null;
    target.tvRedPacketCount = null;
  }
}
