/*
 * Binds a LiveListView's recyclerView field to the RecyclerView with id recycler_view under a
 * source view, and clears that field again in unbind.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class LiveListView_ViewBinding implements Unbinder {
  private LiveListView target;

  @UiThread
  public LiveListView_ViewBinding(LiveListView target) {
    // The target itself is the view searched, so recycler_view must lie within the target's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public LiveListView_ViewBinding(LiveListView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the stored target is nulled before the field is cleared, a second unbind call hits
    // the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
