/*
 * Binds a TopRankingView's rootView field to the FrameLayout with id root_view found under the
 * source view, and clears it in unbind.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class TopRankingView_ViewBinding implements Unbinder {
  private TopRankingView target;

  @UiThread
  public TopRankingView_ViewBinding(TopRankingView target) {
    // The single-argument form searches the target's own hierarchy, which works because the target
    // is passed where a View is expected.
    this(target, target);
  }

  @UiThread
  public TopRankingView_ViewBinding(TopRankingView target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
