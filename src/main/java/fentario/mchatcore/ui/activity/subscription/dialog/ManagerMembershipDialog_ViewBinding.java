/*
 * Binds five dialog fields, four text views and a recycler view, by finding them under a source
 * view, and nulls them on unbind. When only the dialog is given, the search root is its window's
 * decor view. Any missing id or mismatched widget type makes the constructor throw, so the layout
 * and the field types must change together.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ManagerMembershipDialog_ViewBinding implements Unbinder {
  private ManagerMembershipDialog target;

  @UiThread
  public ManagerMembershipDialog_ViewBinding(ManagerMembershipDialog target) {
    // The decor view holds the dialog's content only after that content has been set, so this
    // constructor must run after that point or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerMembershipDialog_ViewBinding(ManagerMembershipDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvNexPkgPrice = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.nex_pkg_price, "field 'tvNexPkgPrice'", TextView.class);
    target.tvRecyclerView = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.recycler_view, "field 'tvRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerMembershipDialog target = this.target;
    // A null target means unbind already ran; a second call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvOk = null;
    target.tvNexPkgPrice = null;
    target.tvRecyclerView = null;
  }
}
