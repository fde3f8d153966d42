/*
 * Binds the title row, its arrow icon and the list of a ProfileClubWidgetViewIml under a given
 * root, and nulls them on unbind. Every lookup is required, so the layout must contain all four
 * ids.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ProfileClubWidgetViewIml_ViewBinding implements Unbinder {
  private ProfileClubWidgetViewIml target;

  @UiThread
  public ProfileClubWidgetViewIml_ViewBinding(ProfileClubWidgetViewIml target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field is spelled imgArraw while its id is img_arrow. The target must keep that exact
    // field name for this assignment to compile.
    target.imgArraw = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArraw'", ImageView.class);
    // The title row is kept as a plain View, so any container class in the layout satisfies this
    // lookup.
    target.layoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileClubWidgetViewIml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.imgArraw = null;
    target.layoutTitle = null;
  }
}
