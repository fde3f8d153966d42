/*
 * Binds the viewer-list dialog's empty view, swipe-refresh container and RecyclerView from an
 * inflated hierarchy onto the dialog, and clears them again on unbind.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class WatcherViewerDialog_ViewBinding implements Unbinder {
    private WatcherViewerDialog target;

    @UiThread
    public WatcherViewerDialog_ViewBinding(WatcherViewerDialog target) {
        // Searches from the window's decor view, so the dialog's layout must be in place before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WatcherViewerDialog_ViewBinding(WatcherViewerDialog target, View source) {
        this.target = target;

        target.mEmptyView = Utils.findRequiredView(source, R.id.go_live_viewer_empty_view, "field 'mEmptyView'");
        // A typed lookup throws when the view under the id is missing or is of another class.
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.go_live_viewer_material_style_ptr_frame, "field 'mPtrClassicFrameLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.go_live_viewer_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatcherViewerDialog target = this.target;
        // Because this.target is nulled just after this check, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mPtrClassicFrameLayout = null;
        target.mRecyclerView = null;
    }
}
