/*
 * Binds the list, the follow-all wrapper and button, and the permission-request stub of a
 * ContactsFragment under a given root. unbind clears them once, and a repeated call throws.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.root_rv, "field 'recyclerView'", RecyclerView.class);
    target.followAllWrap = Utils.findRequiredView(source, R.id.follow_all_wrap, "field 'followAllWrap'");
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.follow_all_btn, "field 'followBtn'", TextView.class);
    // A ViewStub stands in for its layout until inflated. After inflation the stub leaves the
    // hierarchy, and this field still refers to the stub, not to the inflated views.
    target.requPermissionGroup = Utils.findRequiredViewAsType(source, R.id.group_req_permission, "field 'requPermissionGroup'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // The guard relies on target being nulled on the first call, so only one unbind can succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.followAllWrap = null;
    target.followBtn = null;
    target.requPermissionGroup = null;
  }
}
