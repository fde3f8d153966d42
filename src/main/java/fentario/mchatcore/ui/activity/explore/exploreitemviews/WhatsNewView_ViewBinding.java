/*
 * Binds a WhatsNewView's two looping recycler views and its rootView field to views found by id
 * under a source view, and clears all three in unbind; a second unbind throws.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.LoopScrollRecyclerView;
import fentario.rings.loops.R;

public class WhatsNewView_ViewBinding implements Unbinder {
  private WhatsNewView target;

  @UiThread
  public WhatsNewView_ViewBinding(WhatsNewView target) {
    this(target, target);
  }

  @UiThread
  public WhatsNewView_ViewBinding(WhatsNewView target, View source) {
    this.target = target;

    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", LoopScrollRecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", LoopScrollRecyclerView.class);
    // findRequiredView performs no cast, so rootView receives the plain View with id
    // family_pk_view; it still throws if that id is absent under source.
    target.rootView = Utils.findRequiredView(source, R.id.family_pk_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsNewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.rootView = null;
  }
}
