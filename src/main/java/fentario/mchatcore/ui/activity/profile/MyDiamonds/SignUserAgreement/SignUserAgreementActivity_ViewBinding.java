/*
 * Connects a SignUserAgreementActivity to its inflated layout: a constructor finds the toolbar and
 * the agreement text view by id and stores them in the activity's fields. unbind later clears
 * those fields, and works only once.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.SignUserAgreement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class SignUserAgreementActivity_ViewBinding implements Unbinder {
  private SignUserAgreementActivity target;

  @UiThread
  public SignUserAgreementActivity_ViewBinding(SignUserAgreementActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUserAgreementActivity_ViewBinding(SignUserAgreementActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'mUserAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUserAgreementActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mUserAgreement = null;
  }
}
