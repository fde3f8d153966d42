/*
 * Binds the live_view_container child to a ZegoViewImpl's liveViewContainer field and clears it
 * again on unbind().
 */
package fentario.mchatcore.ui.activity.video.player;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ZegoViewImpl_ViewBinding implements Unbinder {
  private ZegoViewImpl target;

  @UiThread
  public ZegoViewImpl_ViewBinding(ZegoViewImpl target, View source) {
    this.target = target;

    target.liveViewContainer = Utils.findRequiredViewAsType(source, R.id.live_view_container, "field 'liveViewContainer'", LiveViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZegoViewImpl target = this.target;
    // A null target means unbind() already ran, so repeating it fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveViewContainer = null;
  }
}
