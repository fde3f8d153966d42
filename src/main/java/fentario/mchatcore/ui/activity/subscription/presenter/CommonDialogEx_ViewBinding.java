/*
 * Binds the six header and button views of a CommonDialogEx dialog into its fields, and later
 * clears them. The constructor looks up each view once under a root view and assigns it to the
 * dialog. unbind then nulls those fields and the binding's own reference. Binding must come first,
 * and unbind can succeed only once.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonDialogEx_ViewBinding implements Unbinder {
  private CommonDialogEx target;

  @UiThread
  public CommonDialogEx_ViewBinding(CommonDialogEx target) {
    // Searches from the dialog window's decor view, so the dialog's layout must already be in the
    // window. Otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDialogEx_ViewBinding(CommonDialogEx target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // The id used for each lookup comes from a different resource class (butterknife.R,
    // zendesk.chat.R or the app's R), so each one must resolve to a view in this dialog's layout.
    // Each required lookup throws, naming the field, if the view is absent or of another class.
    target.tvContent = Utils.findRequiredViewAsType(source, zendesk.chat.R.id.content, "field 'tvContent'", TextView.class);
    target.fullButton = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.full_button, "field 'fullButton'", TextView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.left_button, "field 'leftButton'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.right_button, "field 'rightButton'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, fentario.rings.loops.R.id.icon_title, "field 'titleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogEx target = this.target;
    // Clearing the reference before nulling the fields means a second unbind reaches this check
    // and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.fullButton = null;
    target.leftButton = null;
    target.rightButton = null;
    target.titleIcon = null;
  }
}
