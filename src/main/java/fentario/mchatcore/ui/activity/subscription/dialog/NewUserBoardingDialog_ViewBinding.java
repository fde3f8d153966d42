/*
 * Looks up six text views, an image view and a progress bar in the dialog's window, stores them in
 * the dialog's fields, and clears all eight fields on unbind. When only the dialog is passed,
 * lookups run against its window decor view. Each lookup throws if its id is absent or the widget
 * has a different type, so a layout edit that renames or retypes one of these views breaks
 * construction. Only one unbind is allowed per binding instance.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class NewUserBoardingDialog_ViewBinding implements Unbinder {
  private NewUserBoardingDialog target;

  @UiThread
  public NewUserBoardingDialog_ViewBinding(NewUserBoardingDialog target) {
    // The decor view contains the dialog layout only once the dialog's content has been set, so
    // binding has to come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserBoardingDialog_ViewBinding(NewUserBoardingDialog target, View source) {
    this.target = target;

    // The lookups are independent, so their order does not affect the result; each one fails on
    // its own if its view is missing.
    target.tvEernEXP = Utils.findRequiredViewAsType(source, R.id.tv_exp_earn, "field 'tvEernEXP'", TextView.class);
    target.imgPrivilege = Utils.findRequiredViewAsType(source, R.id.img_privilege, "field 'imgPrivilege'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    target.tvExpToNext = Utils.findRequiredViewAsType(source, R.id.tv_exp_to_next, "field 'tvExpToNext'", TextView.class);
    target.tvPrivilege1 = Utils.findRequiredViewAsType(source, R.id.tv_privilege1, "field 'tvPrivilege1'", TextView.class);
    target.tvPrivilege2 = Utils.findRequiredViewAsType(source, R.id.tv_privilege2, "field 'tvPrivilege2'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserBoardingDialog target = this.target;
    // The target is nulled before the fields, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEernEXP = null;
    target.imgPrivilege = null;
    target.tvTitle = null;
    target.tvPrivilege = null;
    target.tvExpToNext = null;
    target.tvPrivilege1 = null;
    target.tvPrivilege2 = null;
    target.progressBar = null;
  }
}
