/*
 * Binds the list, the permission-request group, its start button and the user name text of a
 * SocialFragment under a given root. unbind clears them once, and a repeated call throws.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class SocialFragment_ViewBinding implements Unbinder {
  private SocialFragment target;

  @UiThread
  public SocialFragment_ViewBinding(SocialFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.root_rv, "field 'recyclerView'", RecyclerView.class);
    // The same id, group_req_permission, is bound here as a ConstraintLayout Group rather than a
    // ViewStub. The type check follows this fragment's own layout. A Group toggles visibility for
    // the views it references instead of inflating anything.
    target.requPermissionGroup = Utils.findRequiredViewAsType(source, R.id.group_req_permission, "field 'requPermissionGroup'", Group.class);
    target.startReqPerm = Utils.findRequiredViewAsType(source, R.id.start_req_perm, "field 'startReqPerm'", TextView.class);
    // The id is usrName while the field is userName, so a rename must keep both sides matched.
    target.userName = Utils.findRequiredViewAsType(source, R.id.usrName, "field 'userName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.requPermissionGroup = null;
    target.startReqPerm = null;
    target.userName = null;
  }
}
