/*
 * Binds the room-setting activity's toolbar, cover image, text fields, privacy switch and three
 * row layouts, and clears them in unbind. Either constructor fills all ten fields at once, and
 * unbind nulls the same ten; a second unbind throws. This binding attaches no click listeners.
 */
package fentario.mchatcore.ui.activity.video.ladies;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class LadiesRoomSettingActivity_ViewBinding implements Unbinder {
    private LadiesRoomSettingActivity target;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity window. The
     * content must already be set, or the ids are not found and the lookups throw.
     */
    @UiThread
    public LadiesRoomSettingActivity_ViewBinding(LadiesRoomSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LadiesRoomSettingActivity_ViewBinding(LadiesRoomSettingActivity target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is absent or the view has another class, and the
        // message names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", SimpleDraweeView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
        target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
        target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_btn_private, "field 'switchCompat'", SwitchCompat.class);
        target.tvBolckNumber = Utils.findRequiredViewAsType(source, R.id.tv_block_number, "field 'tvBolckNumber'", TextView.class);
        // The three row layouts are bound as plain View, without a type check.
        target.layoutRoomNaame = Utils.findRequiredView(source, R.id.layout_room_name, "field 'layoutRoomNaame'");
        target.layoutAnnounce = Utils.findRequiredView(source, R.id.layout_announce, "field 'layoutAnnounce'");
        target.layoutBlockUser = Utils.findRequiredView(source, R.id.layout_block, "field 'layoutBlockUser'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LadiesRoomSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imgCover = null;
        target.tvRoomName = null;
        target.tvTagName = null;
        target.tvAnnouncement = null;
        target.switchCompat = null;
        target.tvBolckNumber = null;
        target.layoutRoomNaame = null;
        target.layoutAnnounce = null;
        target.layoutBlockUser = null;
    }
}
