/*
 * Binds the bottom panel fragment's two RecyclerViews and divider view from the given hierarchy,
 * and nulls them on unbind.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class BottomPanelInLiveFragment_ViewBinding implements Unbinder {
    private BottomPanelInLiveFragment target;

    @UiThread
    public BottomPanelInLiveFragment_ViewBinding(BottomPanelInLiveFragment target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from source, so the layout must contain
        // all three views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
        target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomPanelInLiveFragment target = this.target;
        // A second unbind throws here since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these means the fragment no longer holds its views after unbind.
        target.recyclerView = null;
        target.recyclerView2 = null;
        target.dividerLine = null;
    }
}
