/*
 * Binds a viewer-list fragment's refresh layout, list, empty view and retry view from a root view,
 * and clears them on unbind. The constructor must run before the fragment reads these fields, and
 * unbind may run only once.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ViewerFragment_ViewBinding implements Unbinder {
    private ViewerFragment target;

    @UiThread
    public ViewerFragment_ViewBinding(ViewerFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.viewer_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.viewer_list, "field 'recyclerView'", RecyclerView.class);
        // emptyView and retryView are bound as plain View, so no type check is made for them.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewerFragment target = this.target;
        // A second call finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.retryView = null;
    }
}
