/*
 * Binds StickerPannelFragment's RecyclerView and its StickerActionLayout touch handler by id under
 * the given root, and nulls both on unbind.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class StickerPannelFragment_ViewBinding implements Unbinder {
  private StickerPannelFragment target;

  @UiThread
  public StickerPannelFragment_ViewBinding(StickerPannelFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // touchEventHandler is cast to StickerActionLayout, so the view at ll_event_handler must be
    // that class or a subclass, or construction throws.
    target.touchEventHandler = Utils.findRequiredViewAsType(source, R.id.ll_event_handler, "field 'touchEventHandler'", StickerActionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerPannelFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once this is null, a second unbind throws.
    this.target = null;

    target.recyclerView = null;
    target.touchEventHandler = null;
  }
}
