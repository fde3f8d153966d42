/*
 * Binds the blocked-users fragment's refresh container, list, empty view and retry view from the
 * view hierarchy passed in, and nulls those fields on unbind.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.blockedUser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class BlockedUsersFragment_ViewBinding implements Unbinder {
    private BlockedUsersFragment target;

    @UiThread
    public BlockedUsersFragment_ViewBinding(BlockedUsersFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.blocked_user_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.blocked_user_list, "field 'recyclerView'", RecyclerView.class);
        // These two lookups are untyped, so any View found under the id is accepted.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockedUsersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind fails at the check above.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.retryView = null;
    }
}
