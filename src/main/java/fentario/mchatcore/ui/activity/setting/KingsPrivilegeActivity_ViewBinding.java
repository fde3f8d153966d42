/*
 * Binds KingsPrivilegeActivity's toolbar, its anonymous, dynamic-profile-background and QR-code
 * name card switches, their row views and the gift-naming row to the layout. The constructor looks
 * up each id under the source view and writes the result into the activity. Unbind clears the
 * target reference before the fields, so a second call fails fast instead of touching a released
 * activity.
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

public class KingsPrivilegeActivity_ViewBinding implements Unbinder {
  private KingsPrivilegeActivity target;

  @UiThread
  public KingsPrivilegeActivity_ViewBinding(KingsPrivilegeActivity target) {
    // The decor view is the lookup root, so the activity's content must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KingsPrivilegeActivity_ViewBinding(KingsPrivilegeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.anonymousSwitchCompat = Utils.findRequiredViewAsType(source, R.id.anonymous_switch, "field 'anonymousSwitchCompat'", SwitchCompat.class);
    // The dyn_profile_switch id feeds dynBackgroundSwitchCompat, and qrcode_name_card feeds
    // qrCodeNameCardItemView rather than the switch, so field names and id names do not match one
    // to one.
    target.dynBackgroundSwitchCompat = Utils.findRequiredViewAsType(source, R.id.dyn_profile_switch, "field 'dynBackgroundSwitchCompat'", SwitchCompat.class);
    target.qrCodeNameCardSwitchCompat = Utils.findRequiredViewAsType(source, R.id.qrcode_name_card_switch, "field 'qrCodeNameCardSwitchCompat'", SwitchCompat.class);
    target.anonymousItemView = Utils.findRequiredView(source, R.id.anonymous_item_view, "field 'anonymousItemView'");
    target.dynProfileBgItemView = Utils.findRequiredView(source, R.id.dyn_profile_bg_item_view, "field 'dynProfileBgItemView'");
    target.qrCodeNameCardItemView = Utils.findRequiredView(source, R.id.qrcode_name_card, "field 'qrCodeNameCardItemView'");
    target.giftNamingLayout = Utils.findRequiredView(source, R.id.gift_naming_layout, "field 'giftNamingLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KingsPrivilegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.anonymousSwitchCompat = null;
    target.dynBackgroundSwitchCompat = null;
    target.qrCodeNameCardSwitchCompat = null;
    target.anonymousItemView = null;
    target.dynProfileBgItemView = null;
    target.qrCodeNameCardItemView = null;
    target.giftNamingLayout = null;
  }
}
