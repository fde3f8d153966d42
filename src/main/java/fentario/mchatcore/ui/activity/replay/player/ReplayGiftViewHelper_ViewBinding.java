/*
 * Fills ReplayGiftViewHelper's two small-gift layouts and its full-screen gift layout from a given
 * root view, and clears them on unbind. There is no one-argument constructor, so the caller must
 * supply the view that contains these ids.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ReplayGiftViewHelper_ViewBinding implements Unbinder {
  private ReplayGiftViewHelper target;

  @UiThread
  public ReplayGiftViewHelper_ViewBinding(ReplayGiftViewHelper target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not a ViewGroup, and the
    // message names the field.
    target.broadcast_small_gift_layout1 = Utils.findRequiredViewAsType(source, R.id.broadcast_small_gift_layout1, "field 'broadcast_small_gift_layout1'", ViewGroup.class);
    target.broadcast_small_gift_layout2 = Utils.findRequiredViewAsType(source, R.id.broadcast_small_gift_layout2, "field 'broadcast_small_gift_layout2'", ViewGroup.class);
    target.full_screen_gift_layout = Utils.findRequiredViewAsType(source, R.id.full_screen_gift_layout, "field 'full_screen_gift_layout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayGiftViewHelper target = this.target;
    // A second unbind call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.broadcast_small_gift_layout1 = null;
    target.broadcast_small_gift_layout2 = null;
    target.full_screen_gift_layout = null;
  }
}
