/*
 * Binds PrivateRoomAccessActivity's toolbar, valid-days text and list by resource id for
 * ButterKnife. unbind clears the three fields and may run only once.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PrivateRoomAccessActivity_ViewBinding implements Unbinder {
    private PrivateRoomAccessActivity target;

    @UiThread
    public PrivateRoomAccessActivity_ViewBinding(PrivateRoomAccessActivity target) {
        // Searching the decor view requires the activity's content view to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivateRoomAccessActivity_ViewBinding(PrivateRoomAccessActivity target, View source) {
        this.target = target;

        // This is the AndroidX Toolbar class, so a platform android.widget.Toolbar under this id
        // would fail the type check and throw.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvValidDay = Utils.findRequiredViewAsType(source, R.id.tv_valid_days, "field 'tvValidDay'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateRoomAccessActivity target = this.target;
        // Null means unbind already ran; the check stops the fields from being cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvValidDay = null;
        target.recyclerView = null;
    }
}
