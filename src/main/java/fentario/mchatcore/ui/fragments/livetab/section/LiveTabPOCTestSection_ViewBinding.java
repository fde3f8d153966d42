/*
 * Connects a LiveTabPOCTestSection to its views. The binding constructor looks up the blank-list
 * RecyclerView and the retry TextView by id inside the source view and stores them in the
 * section's fields. unbind later nulls those fields and drops the target, so each instance can be
 * unbound only once; a second call throws IllegalStateException.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class LiveTabPOCTestSection_ViewBinding implements Unbinder {
  private LiveTabPOCTestSection target;

  @UiThread
  public LiveTabPOCTestSection_ViewBinding(LiveTabPOCTestSection target) {
    // The section itself serves as the view tree that is searched, so both ids must already be
    // inside it or the lookup fails.
    this(target, target);
  }

  @UiThread
  public LiveTabPOCTestSection_ViewBinding(LiveTabPOCTestSection target, View source) {
    this.target = target;

    target.blanklist = Utils.findRequiredViewAsType(source, R.id.rv_blank_list, "field 'blanklist'", RecyclerView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_view_button, "field 'retryButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTabPOCTestSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blanklist = null;
    target.retryButton = null;
  }
}
