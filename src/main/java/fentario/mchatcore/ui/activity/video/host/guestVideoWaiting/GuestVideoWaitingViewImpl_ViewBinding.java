/*
 * Binds the waiting-list screen's state views (content, loading, retry, empty), its RecyclerView,
 * a container and a detail text into a GuestVideoWaitingViewImpl, and nulls them again on an
 * unbind that is allowed only once.
 */
package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zendesk.chat.R;

public class GuestVideoWaitingViewImpl_ViewBinding implements Unbinder {
  private GuestVideoWaitingViewImpl target;

  @UiThread
  public GuestVideoWaitingViewImpl_ViewBinding(GuestVideoWaitingViewImpl target, View source) {
    this.target = target;

    // This id comes from the imported R class, while the following ones name the app's R in full;
    // each is still a required lookup under source.
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mLoading = Utils.findRequiredView(source, fentario.rings.loops.R.id.loading, "field 'mLoading'");
    target.mRetry = Utils.findRequiredView(source, fentario.rings.loops.R.id.retry, "field 'mRetry'");
    target.mEmpty = Utils.findRequiredView(source, fentario.rings.loops.R.id.empty, "field 'mEmpty'");
    // Only the list and the detail text are cast; the other five are kept as plain View, so any
    // view type with those ids is accepted.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.gv_wait_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredView(source, fentario.rings.loops.R.id.container, "field 'mContainer'");
    target.mQueDetail = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.que_detail, "field 'mQueDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestVideoWaitingViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mLoading = null;
    target.mRetry = null;
    target.mEmpty = null;
    target.mRecyclerView = null;
    target.mContainer = null;
    target.mQueDetail = null;
  }
}
