/*
 * Binds StickerPreviewActivity's toolbar and RecyclerView into its fields and clears them on
 * unbind.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class StickerPreviewActivity_ViewBinding implements Unbinder {
  private StickerPreviewActivity target;

  /**
   * Searches the window's decor view, so the activity's content layout must already be set when
   * this runs; otherwise both required lookups throw IllegalStateException.
   */
  @UiThread
  public StickerPreviewActivity_ViewBinding(StickerPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerPreviewActivity_ViewBinding(StickerPreviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerPreviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that repeated calls throw; the fields below are then nulled.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
