/*
 * Wires a LiveTabsFragment to eight views of its layout. The constructor finds each view by id in
 * source and assigns it to a fragment field, and fails if an id is missing or a typed view has the
 * wrong class. It sets no listeners, so unbind only has to null those fields and its own target.
 * unbind may run once; the target check turns a second call into an IllegalStateException.
 */
package fentario.mchatcore.ui.fragments.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import fentario.mchatcore.ui.fragments.livetab.section.LiveTabSectionHeader;
import fentario.rings.loops.R;

public class LiveTabsFragment_ViewBinding implements Unbinder {
    private LiveTabsFragment target;

    @UiThread
    public LiveTabsFragment_ViewBinding(LiveTabsFragment target, View source) {
        this.target = target;
        target.liveGameSection = Utils.findRequiredView(source, R.id.liveGameSection, "field 'liveGameSection'");
        target.liveGameGridTitle = Utils.findRequiredViewAsType(source, R.id.liveGameGridTitle, "field 'liveGameGridTitle'", LiveTabSectionHeader.class);
        target.liveGameGridView = Utils.findRequiredViewAsType(source, R.id.liveGameGridView, "field 'liveGameGridView'", RecyclerView.class);
        target.liveTopicGridView = Utils.findRequiredViewAsType(source, R.id.liveTopicGridView, "field 'liveTopicGridView'", RecyclerView.class);
        target.liveRoomGridTitle = Utils.findRequiredViewAsType(source, R.id.liveRoomGridTitle, "field 'liveRoomGridTitle'", LiveTabSectionHeader.class);
        target.liveMainGridView = Utils.findRequiredViewAsType(source, R.id.liveMainGridView, "field 'liveMainGridView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    /**
     * Once this has run, the fragment's view fields are null, so fragment code that touches them
     * afterwards must allow for that.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveTabsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes the binding unusable and lets the guard above detect a
        // repeated call.
        this.target = null;
        target.liveGameSection = null;
        target.liveGameGridTitle = null;
        target.liveGameGridView = null;
        target.liveTopicGridView = null;
        target.liveRoomGridTitle = null;
        target.liveMainGridView = null;
        target.swipeRefreshLayout = null;
        target.collapsingToolbarLayout = null;
    }
}
