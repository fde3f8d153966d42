/*
 * Binds the user info, experience animation and gift animation views of a FullScreenGiftProxy from
 * a supplied source view, and nulls them on unbind. Every lookup is required, so a missing id
 * fails while the binding is being built.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class FullScreenGiftProxy_ViewBinding implements Unbinder {
  private FullScreenGiftProxy target;

  /**
   * There is no one-argument form, so callers must always pass the view tree to search.
   */
  @UiThread
  public FullScreenGiftProxy_ViewBinding(FullScreenGiftProxy target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.gift_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // These three views are bound as plain View with no class check.
    target.userInfoLayout = Utils.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout'");
    target.layoutEXPAnim = Utils.findRequiredView(source, R.id.layout_exp_anim, "field 'layoutEXPAnim'");
    target.linearExpNums = Utils.findRequiredViewAsType(source, R.id.layout_nums, "field 'linearExpNums'", LinearLayout.class);
    target.userInfoRoot = Utils.findRequiredView(source, R.id.user_info_root, "field 'userInfoRoot'");
    target.giftAnimation = Utils.findRequiredViewAsType(source, R.id.gift_animation, "field 'giftAnimation'", SimpleDraweeView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenGiftProxy target = this.target;
    // The stored target is cleared on the first call, so unbind works once and throws after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.userInfoLayout = null;
    target.layoutEXPAnim = null;
    target.linearExpNums = null;
    target.userInfoRoot = null;
    target.giftAnimation = null;
    target.hint = null;
  }
}
