/*
 * Looks up the detail view's title text, description text and animation drawee in its inflated
 * layout and assigns them to its fields, then nulls all three on unbind. Each lookup requires the
 * id to exist with the expected widget type. unbind clears the target reference first, so a
 * repeated call throws instead of clearing the fields twice.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class PrivilegeDetailView_ViewBinding implements Unbinder {
  private PrivilegeDetailView target;

  @UiThread
  public PrivilegeDetailView_ViewBinding(PrivilegeDetailView target) {
    // The view serves as its own lookup root because the layout was inflated directly into it.
    this(target, target);
  }

  @UiThread
  public PrivilegeDetailView_ViewBinding(PrivilegeDetailView target, View source) {
    this.target = target;

    target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
    target.tvPrivilegeDesp = Utils.findRequiredViewAsType(source, R.id.privilege_describe, "field 'tvPrivilegeDesp'", TextView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_privilege_animation, "field 'ivAnimation'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivilegeTitle = null;
    target.tvPrivilegeDesp = null;
    target.ivAnimation = null;
  }
}
