/*
 * Binds the gift image and hint text of a QuickSendGiftLayout by ID from a source view; unbind()
 * nulls both fields, and a second unbind() throws IllegalStateException.
 */
package fentario.mchatcore.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class QuickSendGiftLayout_ViewBinding implements Unbinder {
  private QuickSendGiftLayout target;

  @UiThread
  public QuickSendGiftLayout_ViewBinding(QuickSendGiftLayout target) {
    // Searches inside the layout itself.
    this(target, target);
  }

  @UiThread
  public QuickSendGiftLayout_ViewBinding(QuickSendGiftLayout target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException if the ID is missing or the view has another type.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSendGiftLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.tvHint = null;
  }
}
