/*
 * Binds PersonalNotificationSettingActivity's toolbar and its personal_list RecyclerView to the
 * layout, and clears them on unbind. Each lookup throws if the id is missing or the view has the
 * wrong type. A second unbind throws because the target reference was already cleared.
 */
package fentario.mchatcore.ui.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PersonalNotificationSettingActivity_ViewBinding implements Unbinder {
  private PersonalNotificationSettingActivity target;

  @UiThread
  public PersonalNotificationSettingActivity_ViewBinding(
      PersonalNotificationSettingActivity target) {
    // Delegates with the window decor view as the root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalNotificationSettingActivity_ViewBinding(PersonalNotificationSettingActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.personalList = Utils.findRequiredViewAsType(source, R.id.personal_list, "field 'personalList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.personalList = null;
  }
}
