/*
 * Binds PrivacySettingActivity's toolbar, privacy switch and privacy item view to its layout, and
 * nulls them on unbind. Unbind may run only once because the first call clears target.
 */
package fentario.mchatcore.ui.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // privacy_switch must be a SwitchCompat or the typed lookup throws. privacy_item_label goes in
    // as a plain View, with only its presence checked.
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.privacy_switch, "field 'switchCompat'", SwitchCompat.class);
    target.privacyItemView = Utils.findRequiredView(source, R.id.privacy_item_label, "field 'privacyItemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchCompat = null;
    target.privacyItemView = null;
  }
}
