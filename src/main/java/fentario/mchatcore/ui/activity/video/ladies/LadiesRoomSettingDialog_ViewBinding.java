/*
 * Fills the room-setting dialog's cover image, title, room name, tag, announcement and close icon
 * from a root view, and nulls them on unbind. Unlike the activity binding, it has only the
 * constructor that takes an explicit root, so the caller supplies the dialog's view. Every lookup
 * here is typed, so each view must match its declared class or the constructor throws.
 */
package fentario.mchatcore.ui.activity.video.ladies;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class LadiesRoomSettingDialog_ViewBinding implements Unbinder {
    private LadiesRoomSettingDialog target;

    @UiThread
    public LadiesRoomSettingDialog_ViewBinding(LadiesRoomSettingDialog target, View source) {
        this.target = target;

        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
        target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LadiesRoomSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeated unbind throws rather than running
        // twice.
        this.target = null;

        target.imgCover = null;
        target.tvTitle = null;
        target.tvRoomName = null;
        target.tvTagName = null;
        target.tvAnnouncement = null;
        target.imgClose = null;
    }
}
