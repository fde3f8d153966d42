/*
 * Binds a LiveTabsFragmentV2 to five views found by id in its layout, with no click handling. The
 * constructor fills the fragment's fields and throws if a required id is missing or a typed view
 * has the wrong class. unbind nulls the same five fields and may be called only once.
 */
package fentario.mchatcore.ui.fragments.livetab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import fentario.rings.loops.R;

public class LiveTabsFragmentV2_ViewBinding implements Unbinder {
    private LiveTabsFragmentV2 target;

    @UiThread
    public LiveTabsFragmentV2_ViewBinding(LiveTabsFragmentV2 target, View source) {
        this.target = target;
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.liveTopicGridView = Utils.findRequiredViewAsType(source, R.id.liveTopicGridView, "field 'liveTopicGridView'", RecyclerView.class);
        // liveMainSection is looked up as a plain View, so any view class is accepted for that id,
        // unlike the typed lookups around it.
        target.liveMainSection = Utils.findRequiredView(source, R.id.liveMainSection, "field 'liveMainSection'");
        target.liveMainGridView = Utils.findRequiredViewAsType(source, R.id.liveMainGridView, "field 'liveMainGridView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTabsFragmentV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target before the fields makes a second unbind throw.
        this.target = null;
        target.collapsingToolbarLayout = null;
        target.swipeRefreshLayout = null;
        target.liveTopicGridView = null;
        target.liveMainSection = null;
        target.liveMainGridView = null;
    }
}
