/*
 * Binds FragmentHomeUpcoming's view fields to the views of its layout. The pull-to-refresh
 * container, the list, the empty and retry placeholders and a divider line are found by id, with
 * the first two cast to SwipeRefreshLayout and RecyclerView. unbind nulls all five fields and
 * drops the target; calling it again throws IllegalStateException.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class FragmentHomeUpcoming_ViewBinding implements Unbinder {
  private FragmentHomeUpcoming target;

  @UiThread
  public FragmentHomeUpcoming_ViewBinding(FragmentHomeUpcoming target, View source) {
    this.target = target;

    target.listPtr = Utils.findRequiredViewAsType(source, R.id.home_upcoming_swipeRefreshLayout, "field 'listPtr'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_upcoming_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.home_upcoming_list_empty_view, "field 'emptyView'");
    target.retryView = Utils.findRequiredView(source, R.id.home_upcoming_list_retry_view, "field 'retryView'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHomeUpcoming target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPtr = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.retryView = null;
    target.line = null;
  }
}
