/*
 * Binds GiftNamingSettingActivity's toolbar, gift-naming row and switch, renaming section,
 * renaming list and loading view to its layout, and nulls them on unbind. Binding finds each view
 * by id under the source view and stores it straight into the activity's field. No click listeners
 * are attached, so unbind only clears the target and these fields.
 */
package fentario.mchatcore.ui.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class GiftNamingSettingActivity_ViewBinding implements Unbinder {
  private GiftNamingSettingActivity target;

  @UiThread
  public GiftNamingSettingActivity_ViewBinding(GiftNamingSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftNamingSettingActivity_ViewBinding(GiftNamingSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These fields take a plain View, so only the view's presence is checked, not its type; the
    // lookup still throws if the id is absent.
    target.giftNamingLayout = Utils.findRequiredView(source, R.id.gift_naming_layout, "field 'giftNamingLayout'");
    target.giftNamingSwitch = Utils.findRequiredViewAsType(source, R.id.gift_naming_switch, "field 'giftNamingSwitch'", SwitchCompat.class);
    target.giftRenamingSection = Utils.findRequiredView(source, R.id.gift_renaming_section, "field 'giftRenamingSection'");
    target.rvGiftRenaming = Utils.findRequiredViewAsType(source, R.id.rv_gift_renaming, "field 'rvGiftRenaming'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftNamingSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.giftNamingLayout = null;
    target.giftNamingSwitch = null;
    target.giftRenamingSection = null;
    target.rvGiftRenaming = null;
    target.loadingView = null;
  }
}
