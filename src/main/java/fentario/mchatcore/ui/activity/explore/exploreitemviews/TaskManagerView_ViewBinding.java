/*
 * Binds a TaskManagerView's ringsWebViewWidget field to the RingsWebViewWidget with id
 * web_view_widget and drops that reference in unbind; construct on the UI thread and call unbind
 * no more than once.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.webview.RingsWebViewWidget;
import fentario.rings.loops.R;

public class TaskManagerView_ViewBinding implements Unbinder {
  private TaskManagerView target;

  @UiThread
  public TaskManagerView_ViewBinding(TaskManagerView target) {
    this(target, target);
  }

  @UiThread
  public TaskManagerView_ViewBinding(TaskManagerView target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a RingsWebViewWidget; the
    // quoted field name goes into the error message.
    target.ringsWebViewWidget = Utils.findRequiredViewAsType(source, R.id.web_view_widget, "field 'ringsWebViewWidget'", RingsWebViewWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskManagerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringsWebViewWidget = null;
  }
}
