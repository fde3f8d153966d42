/*
 * Binds the inbox list activity's toolbar, navigator wrapper, message list, empty view and retry
 * view, from the decor view by default or from a given root. The navigator wrapper, empty view and
 * retry view are typed as plain View.
 */
package fentario.mchatcore.ui.activity.inboxList.mutipleLayout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class MutipleLayoutInboxActivity_ViewBinding implements Unbinder {
  private MutipleLayoutInboxActivity target;

  @UiThread
  public MutipleLayoutInboxActivity_ViewBinding(MutipleLayoutInboxActivity target) {
    // The root is the window's decor view, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutipleLayoutInboxActivity_ViewBinding(MutipleLayoutInboxActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mNavigatorWrap = Utils.findRequiredView(source, R.id.navigator_wrap, "field 'mNavigatorWrap'");
    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the member lets the fields still be cleared here
    // while a second unbind call fails fast.
    MutipleLayoutInboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mNavigatorWrap = null;
    target.messageList = null;
    target.emptyView = null;
    target.retryView = null;
  }
}
