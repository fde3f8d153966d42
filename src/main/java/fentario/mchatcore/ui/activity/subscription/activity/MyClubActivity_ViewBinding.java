/*
 * Binds MyClubActivity's RecyclerView and Toolbar by id onto its fields and nulls them on unbind.
 * The one-argument form searches the window's decor view, so the content view must already be set.
 * A second unbind throws because the stored target is already null.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class MyClubActivity_ViewBinding implements Unbinder {

    @UiThread
    public MyClubActivity_ViewBinding(MyClubActivity target) {
        // Uses the decor view so the lookup spans the whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyClubActivity_ViewBinding(MyClubActivity target, View source) {
        this.target = target;

        // The recycler_view and toolbar ids must both exist in the layout, or construction throws
        // before the activity can use either field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClubActivity target = this.target;
        // Catches a repeated unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
    }

    private MyClubActivity target;
}
