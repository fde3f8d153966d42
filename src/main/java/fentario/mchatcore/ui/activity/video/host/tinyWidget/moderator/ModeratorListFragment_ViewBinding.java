/*
 * Wires a moderator-list fragment's views into its fields and releases them again. The constructor
 * looks up each view by id under the given root and assigns it to the fragment. unbind must then
 * run once, and it nulls the same four fields so the fragment holds no views after teardown.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ModeratorListFragment_ViewBinding implements Unbinder {
    private ModeratorListFragment target;

    @UiThread
    public ModeratorListFragment_ViewBinding(ModeratorListFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the library lookup throw, and the
        // message names the quoted field.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.blocked_user_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.blocked_user_list, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
        target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ModeratorListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.retryView = null;
    }
}
