/*
 * Binds a tooltip's text and arrow children into its own fields, searching the tooltip itself when
 * built with the one-argument constructor. unbind clears both fields and throws
 * IllegalStateException if it is repeated.
 */
package fentario.mchatcore.ui.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class QRShareTooltip_ViewBinding implements Unbinder {
  private QRShareTooltip target;

  @UiThread
  public QRShareTooltip_ViewBinding(QRShareTooltip target) {
    this(target, target);
  }

  @UiThread
  public QRShareTooltip_ViewBinding(QRShareTooltip target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView or ImageView, makes construction throw, and
    // the error names the field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRShareTooltip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.arrow = null;
  }
}
