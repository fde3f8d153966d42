/*
 * Binds one ImageView of an inflated layout to a GoLiveChatViewImpl field and clears it on unbind,
 * which may be called only once per binding.
 */
package fentario.mchatcore.ui.activity.video.host.chat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class GoLiveChatViewImpl_ViewBinding implements Unbinder {
  private GoLiveChatViewImpl target;

  @UiThread
  public GoLiveChatViewImpl_ViewBinding(GoLiveChatViewImpl target, View source) {
    this.target = target;

    // Fails if img_loops_guard is absent under source; the quoted field name only labels that
    // error.
    target.imgLoopsGuard = Utils.findRequiredViewAsType(source, R.id.img_loops_guard, "field 'imgLoopsGuard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoLiveChatViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLoopsGuard = null;
  }
}
