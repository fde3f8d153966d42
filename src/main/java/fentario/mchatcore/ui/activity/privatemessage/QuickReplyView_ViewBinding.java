/*
 * Binds the RecyclerView inside QuickReplyView to its recyclerView field and clears it on unbind.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class QuickReplyView_ViewBinding implements Unbinder {
  private QuickReplyView target;

  /**
   * Uses the view as its own search root, so the layout holding quick_reply_recycler_view must
   * already be inside it when this runs.
   */
  @UiThread
  public QuickReplyView_ViewBinding(QuickReplyView target) {
    this(target, target);
  }

  @UiThread
  public QuickReplyView_ViewBinding(QuickReplyView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.quick_reply_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickReplyView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that repeated unbind calls throw.
    this.target = null;

    target.recyclerView = null;
  }
}
