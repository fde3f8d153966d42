/*
 * Binds the list and the permission-request stub of an InviteFragment under a given root, and
 * nulls both on a single permitted unbind.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  @UiThread
  public InviteFragment_ViewBinding(InviteFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.root_rv, "field 'recyclerView'", RecyclerView.class);
    // The field points at the stub itself. After the stub inflates it is no longer in the view
    // tree, so the inflated content has to be reached another way.
    target.requPermissionGroup = Utils.findRequiredViewAsType(source, R.id.group_req_permission, "field 'requPermissionGroup'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.requPermissionGroup = null;
  }
}
