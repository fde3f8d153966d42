/*
 * Binds SearchPersonalSettingActivity's single RecyclerView, found under the id list, and clears
 * it on unbind. No toolbar or listeners are bound here.
 */
package fentario.mchatcore.ui.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class SearchPersonalSettingActivity_ViewBinding implements Unbinder {
  private SearchPersonalSettingActivity target;

  @UiThread
  public SearchPersonalSettingActivity_ViewBinding(SearchPersonalSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPersonalSettingActivity_ViewBinding(SearchPersonalSettingActivity target,
      View source) {
    this.target = target;

    // Throws if the list id is missing under source or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonalSettingActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
