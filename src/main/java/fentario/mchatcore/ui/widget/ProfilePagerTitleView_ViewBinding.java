/*
 * Binds the main_text and sub_text views of a ProfilePagerTitleView to its fields and clears them
 * again on unbind. ProfilePagerTitleView reaches this class through ButterKnife.bind(this) in its
 * constructor.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ProfilePagerTitleView_ViewBinding implements Unbinder {
  private ProfilePagerTitleView target;

  @UiThread
  public ProfilePagerTitleView_ViewBinding(ProfilePagerTitleView target) {
    this(target, target);
  }

  @UiThread
  public ProfilePagerTitleView_ViewBinding(ProfilePagerTitleView target, View source) {
    this.target = target;

    // Throws if either id is missing under source or is not a TextView.
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'subText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePagerTitleView target = this.target;
    // The target is nulled right after this check, so only the first call to unbind clears
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.subText = null;
  }
}
