/*
 * Connects DefaultNoDataView's icon and text fields to the child views with the matching ids, and
 * clears them on unbind. The lookup happens once at construction, and each instance may be unbound
 * only once.
 */
package fentario.mchatcore.ui.view.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class DefaultNoDataView_ViewBinding implements Unbinder {
  private DefaultNoDataView target;

  @UiThread
  public DefaultNoDataView_ViewBinding(DefaultNoDataView target) {
    // The view itself is the root that is searched, because it holds its own inflated children.
    this(target, target);
  }

  @UiThread
  public DefaultNoDataView_ViewBinding(DefaultNoDataView target, View source) {
    this.target = target;

    target.mIvNoDataImg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_icon, "field 'mIvNoDataImg'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_no_data_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultNoDataView target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNoDataImg = null;
    target.mTvText = null;
  }
}
