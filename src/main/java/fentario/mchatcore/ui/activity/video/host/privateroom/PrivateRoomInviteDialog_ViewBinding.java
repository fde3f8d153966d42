/*
 * Binds PrivateRoomInviteDialog's selection texts, list, empty view and retry view for
 * ButterKnife, and clears them in unbind. Its only constructor takes a source view, so the caller
 * picks the root to search, and that view must already contain all seven ids.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PrivateRoomInviteDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private PrivateRoomInviteDialog target;

  @UiThread
  public PrivateRoomInviteDialog_ViewBinding(PrivateRoomInviteDialog target, View source) {
    this.target = target;

    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.tvModifyPwd = Utils.findRequiredViewAsType(source, R.id.tv_modify_pwd, "field 'tvModifyPwd'", TextView.class);
    target.tvModifyhint = Utils.findRequiredViewAsType(source, R.id.tv_share_pwd_hint, "field 'tvModifyhint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // emptyView must be a FrameLayout, while retryView below accepts any View.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateRoomInviteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so a second call throws at the check above.
    this.target = null;

    target.tvAll = null;
    target.tvSelectCount = null;
    target.tvModifyPwd = null;
    target.tvModifyhint = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.retryView = null;
  }
}
