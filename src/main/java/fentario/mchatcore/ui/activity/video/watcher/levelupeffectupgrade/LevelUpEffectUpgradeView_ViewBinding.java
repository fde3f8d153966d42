/*
 * Fills the fields of a LevelUpEffectUpgradeView from a source view: the popup container, its
 * background and close image, the greeting, the next-action view and label, and six perk views.
 * unbind clears the same fields and the stored target, and it throws if the bindings were already
 * cleared.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.loops.R;

public class LevelUpEffectUpgradeView_ViewBinding implements Unbinder {
  private LevelUpEffectUpgradeView target;

  /**
   * Must run on the UI thread after the popup's views exist in source. A missing ID, or a typed
   * view of the wrong class, raises IllegalStateException before the later fields are set, which
   * leaves the target partly bound.
   */
  @UiThread
  public LevelUpEffectUpgradeView_ViewBinding(LevelUpEffectUpgradeView target, View source) {
    this.target = target;

    target.popup = Utils.findRequiredView(source, R.id.upgrade_popup, "field 'popup'");
    target.popupBodyBG = Utils.findRequiredViewAsType(source, R.id.upgrade_popup_body_bg, "field 'popupBodyBG'", AppCompatImageView.class);
    // The close button is only looked up here; this binding attaches no click handler to it.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_popup_close, "field 'closeButton'", RTLMirrorImageView.class);
    target.upgradeGreeting = Utils.findRequiredViewAsType(source, R.id.upgrade_greeting, "field 'upgradeGreeting'", AppCompatTextView.class);
    target.nextActionView = Utils.findRequiredView(source, R.id.next_action_view, "field 'nextActionView'");
    target.nextActionLabel = Utils.findRequiredViewAsType(source, R.id.next_action_label, "field 'nextActionLabel'", AppCompatTextView.class);
    // The six perk views are bound as plain View, in numeric order from upgrade_perk_1 to
    // upgrade_perk_6.
    target.upgradePerk1 = Utils.findRequiredView(source, R.id.upgrade_perk_1, "field 'upgradePerk1'");
    target.upgradePerk2 = Utils.findRequiredView(source, R.id.upgrade_perk_2, "field 'upgradePerk2'");
    target.upgradePerk3 = Utils.findRequiredView(source, R.id.upgrade_perk_3, "field 'upgradePerk3'");
    target.upgradePerk4 = Utils.findRequiredView(source, R.id.upgrade_perk_4, "field 'upgradePerk4'");
    target.upgradePerk5 = Utils.findRequiredView(source, R.id.upgrade_perk_5, "field 'upgradePerk5'");
    target.upgradePerk6 = Utils.findRequiredView(source, R.id.upgrade_perk_6, "field 'upgradePerk6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpEffectUpgradeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popup = null;
    target.popupBodyBG = null;
    target.closeButton = null;
    target.upgradeGreeting = null;
    target.nextActionView = null;
    target.nextActionLabel = null;
    target.upgradePerk1 = null;
    target.upgradePerk2 = null;
    target.upgradePerk3 = null;
    target.upgradePerk4 = null;
    target.upgradePerk5 = null;
    target.upgradePerk6 = null;
  }
}
