/*
 * Binds SwitchLanguageSettingActivity's toolbar, two language rows and their check-mark images to
 * the layout, and clears them on unbind. The rows bind as plain views and the check marks as
 * ImageView. No click listeners are attached in this binding.
 */
package fentario.mchatcore.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class SwitchLanguageSettingActivity_ViewBinding implements Unbinder {
  private SwitchLanguageSettingActivity target;

  @UiThread
  public SwitchLanguageSettingActivity_ViewBinding(SwitchLanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLanguageSettingActivity_ViewBinding(SwitchLanguageSettingActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.egLanguage = Utils.findRequiredView(source, R.id.eg_language, "field 'egLanguage'");
    // Ids are used exactly as written in R. If the ar_lanugage view is missing, this lookup throws
    // with the arLanguage field named in its message.
    target.arLanguage = Utils.findRequiredView(source, R.id.ar_lanugage, "field 'arLanguage'");
    target.egChecked = Utils.findRequiredViewAsType(source, R.id.eg_checked, "field 'egChecked'", ImageView.class);
    target.arChecked = Utils.findRequiredViewAsType(source, R.id.ar_checked, "field 'arChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above instead of
    // running twice.
    this.target = null;

    target.toolbar = null;
    target.egLanguage = null;
    target.arLanguage = null;
    target.egChecked = null;
    target.arChecked = null;
  }
}
