/*
 * Connects RedPocketView's annotated fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id under source and assigns the view to the target. A
 * missing or wrongly typed view fails with the quoted field name in the message. unbind drops
 * every reference, so the view tree is no longer held by the target.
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

public class RedPocketView_ViewBinding implements Unbinder {
    private RedPocketView target;

    @UiThread
    public RedPocketView_ViewBinding(RedPocketView target, View source) {
        this.target = target;

        target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRedPacket = Utils.findRequiredView(source, R.id.layout_red_packet, "field 'layoutRedPacket'");
        target.layoutRedPacket1 = Utils.findRequiredView(source, R.id.layout_red_packet1, "field 'layoutRedPacket1'");
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head123, "field 'imgHead'", SimpleDraweeView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.tvRedPacketCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvRedPacketCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPocketView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutRoot = null;
        target.layoutRedPacket = null;
        target.layoutRedPacket1 = null;
        target.imgHead = null;
        target.tvCountDown = null;
        target.tvRedPacketCount = null;
    }
}
